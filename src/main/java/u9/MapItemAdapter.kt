/*
 * Shows items as cards in a RecyclerView, with each item's name and its store's name, and passes
 * taps to the listener. submitItems replaces the whole list, and positionOf finds a card by item
 * id.
 */
package u9

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import y9.MapItemListener

/** The browse map's cards: each item's name and store; a tapped card goes to [listener]. */
class MapItemAdapter(private val listener: MapItemListener) : RecyclerView.Adapter<MapItemAdapter.Holder>() {
    private var items: List<Item> = emptyList()

    fun submitItems(newItems: ArrayList<Item>) {
        items = newItems
        // A full refresh with no change animations, because the old and new lists are not
        // compared.
        notifyDataSetChanged()
    }

    /** Where the card of [item] is, or -1. */
    fun positionOf(item: Item) = items.indexOfFirst { it.information.itemId == item.information.itemId }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.browse_map_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.information.name
        // A missing store sets the text to null, which clears any store name left on a recycled
        // card.
        holder.store.text = item.store?.storeName
        // Set on every bind so that a recycled view reports the item it shows now.
        holder.itemView.setOnClickListener { listener.onItemClicked(item) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.itemName)
        val store: TextView = view.findViewById(R.id.storeName)
    }
}
