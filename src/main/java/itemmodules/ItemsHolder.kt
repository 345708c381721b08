/*
 * Adapts a fixed list of items to rows, each a plain TextView made in code that shows its item's
 * store name.
 */
package itemmodules

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.model.remote.item.response.Item

/** The rows of the nearby stores module: one store name a row. */
class ItemsHolder(val items: List<Item>) : RecyclerView.Adapter<ItemsHolder.Row>() {
    class Row(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(TextView(parent.context))

    override fun onBindViewHolder(holder: Row, position: Int) {
        /**
         * A missing store gives a null text, which leaves the row blank.
         */
        holder.text.text = items[position].store?.storeName
    }

    override fun getItemCount() = items.size
}
