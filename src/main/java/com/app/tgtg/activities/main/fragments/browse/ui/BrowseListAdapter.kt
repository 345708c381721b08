package com.app.tgtg.activities.main.fragments.browse.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import rows.FavoriteItemRow

/**
 * The rows of the browse list: an item with its store, price and favourite star, and the heading over the items
 * found beyond the radius. [onItemClick] and [onFavoriteClick] get a row's item.
 */
class BrowseListAdapter(
    private val onItemClick: (Item) -> Unit = {},
    private val onFavoriteClick: (Item) -> Unit = {},
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val rows = ArrayList<Any>()

    val rowCount: Int get() = rows.size

    /** A [FavoriteItemRow], or [BEYOND_RADIUS] for the heading. */
    fun getRow(position: Int): Any = rows[position]

    /** Shows [items] in place of the rows shown, then under a heading the [beyondRadius] ones the search widened to. */
    fun setItems(items: List<Item>, beyondRadius: List<Item>) {
        rows.clear()
        items.mapTo(rows) { FavoriteItemRow(it) }
        if (beyondRadius.isNotEmpty()) rows.add(BEYOND_RADIUS)
        beyondRadius.mapTo(rows) { FavoriteItemRow(it) }
        notifyDataSetChanged()
    }

    /** Adds a further page of [items] after the rows shown. */
    fun addItems(items: List<Item>) {
        val start = rows.size
        items.mapTo(rows) { FavoriteItemRow(it) }
        notifyItemRangeInserted(start, items.size)
    }

    override fun getItemCount() = rows.size

    override fun getItemViewType(position: Int) = if (rows[position] === BEYOND_RADIUS) R.layout.browse_list_header else R.layout.browse_list_row

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        return if (viewType == R.layout.browse_list_row) RowHolder(view) else object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = (rows[position] as? FavoriteItemRow)?.item ?: return
        (holder as RowHolder).bind(item)
        holder.favIcon.setOnClickListener { onFavoriteClick(item) }
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val storeName: TextView = view.findViewById(R.id.tvStoreName)
        private val itemName: TextView = view.findViewById(R.id.tvItemName)
        private val price: TextView = view.findViewById(R.id.tvPrice)
        val favIcon: ImageView = view.findViewById(R.id.favIcon)

        fun bind(item: Item) {
            storeName.text = item.store?.storeName.orEmpty()
            itemName.text = item.information.name.orEmpty()
            // Minor units over 10^decimals, e.g. 3900 with 2 decimals and DKK reads "39.00 DKK".
            price.text = item.information.displayPrice?.let {
                "%.${it.decimals}f %s".format(it.minorUnits / Math.pow(10.0, it.decimals.toDouble()), it.code.orEmpty())
            }.orEmpty()
            favIcon.isSelected = item.favorite
            favIcon.setImageResource(if (item.favorite) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off)
        }
    }

    companion object {
        /** The heading row over the items beyond the radius. */
        val BEYOND_RADIUS = Any()
    }
}
