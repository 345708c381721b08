package ya

import android.view.View
import androidx.fragment.app.DialogFragment
import payment.PaymentCallback

/**
 * Kind 13, the wait screen's cancel: the wait screen closes and the screen hosting the payment of
 * [orderId] hears the payment was left.
 */
class WaitCancelListener(private val dialog: DialogFragment, val kind: Int, val orderId: String?) : (View) -> Unit {
    override fun invoke(view: View) {
        val host = dialog.activity as? PaymentCallback
        dialog.dismiss()
        host?.onPaymentDismissed()
    }
}
