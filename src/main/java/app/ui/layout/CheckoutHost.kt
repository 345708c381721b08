package app.ui.layout

/** The screen that opens the embedded checkout and hears when its order overview closes. */
interface CheckoutHost {
    fun onOrderOverviewClosed(confirmed: Boolean, closedByUser: Boolean)
}
