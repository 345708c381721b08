package ld

import androidx.databinding.ViewDataBinding
import app.databinding.RecyclerItemLoadingBinding
import app.ui.listeners.ItemChangedCallback

/** The spinner row shown while the next page loads. */
class LoadingViewHolder(binding: RecyclerItemLoadingBinding) : ViewHolderBase(binding.root)

/** An item row made from [binding]; [itemChangedCallback] hears of changes to its item. */
abstract class ItemViewHolderBase(binding: ViewDataBinding, val itemChangedCallback: ItemChangedCallback) :
    ViewHolderBase(binding.root)
