package payment

import com.adyen.checkout.components.model.payments.response.Action
import com.app.tgtg.model.remote.order.SatispayPayload
import com.app.tgtg.model.remote.order.response.PaymentProvider

/** The screen hosting a payment: the provider's next action, and the payment sheet closed. */
interface PaymentCallback {
    fun onPaymentAction(provider: PaymentProvider, action: Action?, payload: SatispayPayload?)

    fun onPaymentDismissed()
}
