package app.manufacturer.details

import app.databinding.ItemViewBinding
import com.app.tgtg.model.remote.item.response.Item

/**
 * Groups an item with its binding, style and highlight flag; item and style may be null.
 */
class ItemCardData(
    val item: Item?,
    val itemBinding: ItemViewBinding,
    val cardStyle: CardStyle?,
    val highlighted: Boolean
)
