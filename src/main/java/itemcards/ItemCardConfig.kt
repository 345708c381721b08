package itemcards

import app.databinding.ItemCardBinding
import com.app.tgtg.model.remote.item.response.Item

/** How item cards are laid out: side by side in a carousel or one under another. */
enum class Orientation { HORIZONTAL, VERTICAL }

/** The style of a list of item cards: their [orientation] and what a tap on a card does. */
class ItemCardConfig(val orientation: Orientation, val onItemClicked: (ItemCardBinding, Item) -> Unit)
