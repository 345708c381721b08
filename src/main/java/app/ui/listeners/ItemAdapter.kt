package app.ui.listeners

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import bindings.ListItemViewBinding
import bindings.RecyclerItemLoadingBinding

import listbase.ItemAdapterBase
import listbase.ItemListEntry
import listbase.LoadingViewHolder
import listbase.ViewHolderBase

class ItemAdapter(private val itemChangedCallback: ItemChangedCallback, private val items: ArrayList<ItemListEntry>) : ItemAdapterBase(itemChangedCallback, items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val vh: ViewHolderBase
        // itemViewType comes from the base adapter and 0 is the loading row. Any other type
        // throws.
        if (viewType == itemViewType) {
            // This is inflated without a parent, so the layout's root params are not resolved
            // against the RecyclerView.
            val v = ListItemViewBinding.inflate(LayoutInflater.from(parent.context))
            vh = ItemViewHolder(v, itemChangedCallback)
        } else if (viewType == 0) {
            vh = LoadingViewHolder(RecyclerItemLoadingBinding.inflate(LayoutInflater.from(parent.context)))
        } else {
            throw IllegalStateException("view not set")
        }
        return vh
    }
}
