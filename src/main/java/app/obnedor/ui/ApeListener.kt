package app.obnedor.ui

/** A parent fragment told how the user answered its [FakeDoorVoucherDialog]. */
interface ApeListener {
    fun onApeDismissed()

    /** [withVoucher] is the dialog's enableVouchers: the OK button also claimed the voucher. */
    fun onApeAccepted(withVoucher: Boolean)
}
