package ld

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.ItemChangedCallback

/** A row of an item list; [bind] shows [ItemListEntry] in it. */
abstract class ViewHolderBase(view: View) : RecyclerView.ViewHolder(view) {
    open fun bind(entry: ItemListEntry? = null) {}

    open fun onRecycle() {}
}

/** The list of [entries]; every row is an item row ([itemViewType]), the loading row is type 0. */
abstract class ItemAdapterBase(
    itemChangedCallback: ItemChangedCallback,
    val entries: ArrayList<ItemListEntry>?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val itemViewType = 1

    override fun getItemCount() = entries?.size ?: 0

    override fun getItemViewType(position: Int) = itemViewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        (holder as ViewHolderBase).bind(entries?.getOrNull(position))

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = (holder as ViewHolderBase).onRecycle()

    /** Empties the list. */
    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        entries?.clear()
        notifyDataSetChanged()
    }
}
