package checkout

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.serialization.json.Json

/**
 * The checkout sheet of an item; its arguments say which step it opens on. The steps themselves come
 * with the checkout.
 */
class CheckoutFragment : DialogFragment() {
    companion object {
        private fun of(item: Item, returnUrl: String, vararg extras: Pair<String, Any?>) = CheckoutFragment().apply {
            arguments = bundleOf("item" to Json.encodeToString(Item.serializer(), item), "returnUrl" to returnUrl, *extras)
        }

        /** Checkout of [item] as opened from [enterFrom] (a discover bucket's [fillerType], if any). */
        fun forItem(item: Item, enterFrom: String?, returnUrl: String, fillerType: String?) =
            of(item, returnUrl, "enter_from" to enterFrom, "fillerType" to fillerType)

        /** The payment step of [item]'s checkout. */
        fun forCheckout(item: Item, extra: String?, returnUrl: String, isNeoPay: Boolean) =
            of(item, returnUrl, "extra" to extra, "isNeoPay" to isNeoPay)

        /** The payment method choice of [item]'s checkout. */
        fun forPaymentMethod(item: Item, extra: String?, returnUrl: String) =
            of(item, returnUrl, "extra" to extra, "paymentMethod" to true)

        /** [item]'s checkout with its order already made. */
        fun forItemCheckout(item: Item, extra: String?, returnUrl: String) =
            of(item, returnUrl, "extra" to extra)
    }
}
