package app.obnedor.ui

/** Kind 1: an order event of the embedded checkout shows the next order fragment over the current one. */
class OrderShownCallback(private val dialog: EmbeddedCheckoutDialog, val kind: Int) : (Any?) -> Unit {
    override fun invoke(event: Any?) = dialog.showOrderFragment()
}
