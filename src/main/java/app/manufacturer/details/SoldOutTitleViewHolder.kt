package app.manufacturer.details

import app.ui.listeners.ItemChangedCallback
import app.databinding.MnuListItemSoldOutTitleBinding
import ld.TitleBindingViewHolder

/**
 * Class [SoldOutTitleViewHolder] implements the view holder class for the sold out title item view
 * @param itemBinding ViewBinding for the layout
 * @param itemChangedCallback callback for handling the item changed event
 */
class SoldOutTitleViewHolder(
    itemBinding: MnuListItemSoldOutTitleBinding,
    itemChangedCallback: ItemChangedCallback
) : TitleBindingViewHolder(itemBinding, itemChangedCallback)
