package app.ui.layout

import android.view.View
import checkout.CheckoutFragment

/** Kind 2: tapping the preferred payment method puts it aside, so another can be chosen and paid with. */
class PaymentMethodAction(private val fragment: CheckoutFragment, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.viewModel.selectedPaymentMethod = null
        fragment.setPaymentViewVisible(false)
        fragment.setPayButtonVisible(true)
    }
}
