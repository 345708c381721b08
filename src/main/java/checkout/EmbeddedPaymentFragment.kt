package checkout

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.adyen.checkout.components.model.payments.response.Action
import com.adyen.checkout.redirect.RedirectComponent
import com.app.tgtg.model.remote.order.SatispayPayload
import com.app.tgtg.model.remote.order.response.PaymentProvider
import com.braintreepayments.api.VenmoAccountNonce

/**
 * The payment sheet of an order, reopened from a pending payment; its provider's results come back
 * through the hosting screen. Sending them to the backend comes with the checkout.
 */
class EmbeddedPaymentFragment : DialogFragment() {
    /** The provider's redirect, which takes the intent the payment's return URL brings back. */
    lateinit var redirectComponent: RedirectComponent

    /** Takes the provider's next step for the payment. */
    fun handlePaymentAction(provider: PaymentProvider, action: Action?, payload: SatispayPayload?) = Unit

    /** Takes Venmo's answer: a nonce, or the error it failed with. */
    fun handleVenmoResult(venmoAccountNonce: VenmoAccountNonce? = null, error: Exception? = null) = Unit

    /** Takes the result of the provider's own screen (request code 1245). */
    fun onPaymentActivityResult(resultCode: Int, data: Intent?) = Unit

    companion object {
        fun newInstance(
            orderId: String?,
            providerName: String?,
            paymentMethodType: String?,
            redirectData: String?,
            paymentData: String?,
            itemId: String?,
        ) = EmbeddedPaymentFragment().apply {
            arguments = bundleOf(
                "orderId" to orderId,
                "providerName" to providerName,
                "paymentMethodType" to paymentMethodType,
                "redirectData" to redirectData,
                "paymentData" to paymentData,
                "itemId" to itemId,
            )
        }
    }
}
