package app.ui.listeners

import app.callbacks.ActionCallback
import bindings.ListItemViewBinding
import com.adyen.checkout.qrcode.ClickDispatcher
import com.app.tgtg.model.remote.item.response.Item
import favorites.FavoriteItemViewHolder

/**
 * The row of [item] in [binding], reporting to [callback]. Its heart is handled by the merged
 * dispatcher app.callbacks.ActionCallback (its favourite branch, any kind past 28).
 */
class ItemViewModel(val item: Item, val binding: ListItemViewBinding, val callback: ItemChangedCallback) {
    fun onFavoriteToggled() {
        ActionCallback(29, this).invoke(binding.favIcon)
    }

    /** Opens the item, as the favourites row the merged click dispatcher's favourite branch (kind 9) opens. */
    fun onItemClicked() {
        ClickDispatcher(9, FavoriteItemViewHolder(binding.root, binding.favIcon, item, callback)).onClick(binding.root)
    }
}
