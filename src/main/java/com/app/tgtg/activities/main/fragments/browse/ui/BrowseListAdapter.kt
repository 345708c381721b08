package com.app.tgtg.activities.main.fragments.browse.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import rows.FavoriteItemRow

/** The rows of the browse list: one an item, with its store, price and favourite mark. */
class BrowseListAdapter : RecyclerView.Adapter<BrowseListAdapter.RowHolder>() {
    private val rows = ArrayList<FavoriteItemRow>()

    val rowCount: Int get() = rows.size

    fun getRow(position: Int): FavoriteItemRow = rows[position]

    /** Shows [items] in place of the rows shown. */
    fun setItems(items: List<Item>) {
        rows.clear()
        items.mapTo(rows) { FavoriteItemRow(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount() = rows.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.browse_list_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) = holder.bind(rows[position].item)

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val storeName: TextView = view.findViewById(R.id.tvStoreName)
        private val itemName: TextView = view.findViewById(R.id.tvItemName)
        private val price: TextView = view.findViewById(R.id.tvPrice)
        private val favIcon: View = view.findViewById(R.id.favIcon)

        fun bind(item: Item) {
            storeName.text = item.store?.storeName.orEmpty()
            itemName.text = item.information.name.orEmpty()
            // Minor units over 10^decimals, e.g. 3900 with 2 decimals and DKK reads "39.00 DKK".
            price.text = item.information.displayPrice?.let {
                "%.${it.decimals}f %s".format(it.minorUnits / Math.pow(10.0, it.decimals.toDouble()), it.code.orEmpty())
            }.orEmpty()
            favIcon.visibility = if (item.favorite) View.VISIBLE else View.INVISIBLE
        }
    }
}
