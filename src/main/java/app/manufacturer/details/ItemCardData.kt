package app.manufacturer.details

import app.ui.listeners.ItemChangedCallback
import app.databinding.ItemViewBinding
import com.app.tgtg.model.remote.item.response.Item

/**
 * Groups an item with its binding, change callback and highlight flag; item and callback may be null.
 */
class ItemCardData(
    val item: Item?,
    val itemBinding: ItemViewBinding,
    val itemChangedCallback: ItemChangedCallback?,
    val highlighted: Boolean
)
