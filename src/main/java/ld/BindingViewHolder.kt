package ld

import androidx.viewbinding.ViewBinding
import app.ui.listeners.ItemChangedCallback

/** A row made from [binding]; [itemChangedCallback] hears of changes made in it. */
open class BindingViewHolder(binding: ViewBinding, val itemChangedCallback: ItemChangedCallback) : ViewHolderBase(binding.root)

/** A title row: its text is in its layout. */
open class TitleBindingViewHolder(binding: ViewBinding, itemChangedCallback: ItemChangedCallback) :
    BindingViewHolder(binding, itemChangedCallback)
