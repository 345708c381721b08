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

/**
 * The list of [entries]; a plain item row is [itemViewType], the loading row is type 0, and the delivery list's
 * rows have their own types.
 */
abstract class ItemAdapterBase(
    itemChangedCallback: ItemChangedCallback,
    val entries: ArrayList<ItemListEntry>?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val itemViewType = 1
    val viewTypeManufacturer = 2
    val viewTypeExplanation = 3
    val viewTypeNoAvailability = 4
    val viewTypeSoldOutTitle = 5
    val viewTypeNps = 6

    override fun getItemCount() = entries?.size ?: 0

    override fun getItemViewType(position: Int) = when (entries?.getOrNull(position)?.type) {
        ItemListEntryType.LOADING -> 0
        ItemListEntryType.MANUFACTURER_ITEM -> viewTypeManufacturer
        ItemListEntryType.EXPLANATION -> viewTypeExplanation
        ItemListEntryType.NO_AVAILABILITY -> viewTypeNoAvailability
        ItemListEntryType.SOLD_OUT_TITLE -> viewTypeSoldOutTitle
        ItemListEntryType.ITEM_EXTRA_4 -> viewTypeNps
        else -> itemViewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        bindHolder(holder as ViewHolderBase, position)

    /** Shows the entry at [position] in [holder]. */
    open fun bindHolder(holder: ViewHolderBase, position: Int) = holder.bind(entries?.getOrNull(position))

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) = (holder as ViewHolderBase).onRecycle()

    /** Empties the list. */
    @SuppressLint("NotifyDataSetChanged")
    fun clear() {
        entries?.clear()
        notifyDataSetChanged()
    }
}
