package app.ui.listeners

import bindings.ListItemViewBinding
import com.app.tgtg.model.remote.item.response.Item

/**
 * The row of [item] in [binding], reporting to [callback]. Its heart and its tap are handled by the
 * merged dispatchers (app.callbacks.ActionCallback with a FavoriteToggler, com.adyen.checkout.qrcode.b_2),
 * which come in a later issue; until then they do nothing.
 */
class ItemViewModel(val item: Item, val binding: ListItemViewBinding, val callback: ItemChangedCallback) {
    fun onFavoriteToggled() {}

    fun onItemClicked() {}
}
