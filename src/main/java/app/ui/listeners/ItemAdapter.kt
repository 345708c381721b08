/*
 * Creates row view holders for a RecyclerView over ItemListEntry data by view type: itemViewType
 * gets an ItemViewHolder wired to the shared ItemChangedCallback, 0 gets a loading row, and other
 * types throw.
 */
package app.ui.listeners

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import bindings.ListItemViewBinding
import app.databinding.RecyclerItemLoadingBinding

import ld.ItemAdapterBase
import ld.ItemListEntry
import ld.LoadingViewHolder
import ld.ViewHolderBase

class ItemAdapter(private val itemChangedCallback: ItemChangedCallback, val items: ArrayList<ItemListEntry>) : ItemAdapterBase(itemChangedCallback, items) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val vh: ViewHolderBase
        // itemViewType is tested before 0, so if it ever equalled 0 every such row would become an
        // item row, not a loading row.
        if (viewType == itemViewType) {
            // This is inflated against the RecyclerView without attaching, so the layout's root
            // params are kept.
            val v = ListItemViewBinding.inflate(LayoutInflater.from(parent.context), parent)
            vh = ItemViewHolder(v, itemChangedCallback)
        } else if (viewType == 0) {
            vh = LoadingViewHolder(RecyclerItemLoadingBinding.inflate(LayoutInflater.from(parent.context), parent))
        } else {
            // A new row type needs its own branch here, or creating it throws.
            throw IllegalStateException("view not set")
        }
        return vh
    }
}
