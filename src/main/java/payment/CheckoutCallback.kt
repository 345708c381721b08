package payment

import com.app.tgtg.model.remote.item.response.Item

/** The screen hosting a checkout: the checkout sheets it is asked to show for an item. */
interface CheckoutCallback {
    fun onCheckoutRequested(item: Item, extra: String?, isNeoPay: Boolean)

    fun onPaymentMethodRequested(item: Item, extra: String?)

    fun onItemCheckout(item: Item, extra: String?)
}
