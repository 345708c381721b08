package app.manufacturer.details

import app.ui.listeners.ItemChangedCallback
import app.databinding.MnuListItemNpsBinding
import ld.BindingViewHolder

/**
 * Class [NpsViewHolder] implements the view holder class for the nps item view
 * @param itemBinding ViewBinding for the layout
 * @param itemChangedCallback callback for handling the item changed event
 */
class NpsViewHolder(
    itemBinding: MnuListItemNpsBinding,
    itemChangedCallback: ItemChangedCallback
): BindingViewHolder(itemBinding, itemChangedCallback) {
    /**
     * Kept with its concrete type so the adapter can reach ratingView without casting the base
     * binding.
     */
    val binding: MnuListItemNpsBinding = itemBinding
}
