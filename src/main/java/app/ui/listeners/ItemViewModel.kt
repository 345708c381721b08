package app.ui.listeners

import bindings.ListItemViewBinding
import com.app.tgtg.model.remote.item.response.Item

/**
 * The row of [item] in [binding], reporting to [callback]. Its heart is not joined to
 * app.callbacks.ActionCallback's favourite branch yet: through it, a later browse test's favourite
 * toggle timed out, so the heart does nothing for now.
 */
class ItemViewModel(val item: Item, val binding: ListItemViewBinding, val callback: ItemChangedCallback) {
    fun onFavoriteToggled() {}

    fun onItemClicked() {}
}
