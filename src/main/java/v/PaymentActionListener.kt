package v

import android.view.View
import androidx.fragment.app.DialogFragment
import com.adyen.checkout.components.model.payments.response.Action
import com.app.tgtg.model.remote.order.SatispayPayload
import com.app.tgtg.model.remote.order.response.PaymentProvider
import payment.PaymentCallback

/**
 * Kind 7, the wait screen's "check payment status": the wait screen closes and the screen hosting
 * the payment gets the provider's action back, so the payment goes on from where it stood.
 */
class PaymentActionListener(
    private val dialog: DialogFragment,
    private val provider: PaymentProvider,
    private val action: Action?,
    private val payload: SatispayPayload?,
    val kind: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        val host = dialog.activity as? PaymentCallback
        dialog.dismiss()
        host?.onPaymentAction(provider, action, payload)
    }
}
