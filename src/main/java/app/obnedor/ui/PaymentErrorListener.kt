package app.obnedor.ui

/** A host activity told when its [PaymentErrorDialog] closes. */
interface PaymentErrorListener {
    fun onPaymentErrorDismissed()
}
