package popup

/** Tells whether verifying the e-mail address worked. */
class VerifyEmailPopup(val isSuccess: Boolean) : MainPopup() {
    /** The user read the result on [host]: the dialog closes and the queue goes on. */
    fun onVerified(@Suppress("UNUSED_PARAMETER") host: PopupHost) = close()
}
