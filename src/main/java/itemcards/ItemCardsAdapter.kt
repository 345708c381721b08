/*
 * Binds each Item to an ItemCardBinding card, filling in the store name, item name and pickup
 * text, then counts down to the end of the pickup interval. Each bind first cancels the holder's
 * earlier job and tells bindCard whether time has run out. It launches timerCollector in the
 * holder's scope only while seconds remain, and recycling a holder cancels the job as well.
 */
package itemcards

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemCardBinding
import app.util2.DateFormats
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.launch

/** Item cards, each counting down the time left to collect its item; at zero the card turns grey. */
class ItemCardsAdapter(val items: List<Item>, private val cardStyle: ItemCardConfig) :
    RecyclerView.Adapter<ItemCardViewHolder>() {
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemCardViewHolder(cardStyle, ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ItemCardViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            storeName.text = item.store?.storeName.orEmpty()
            itemName.text = item.information.name.orEmpty()
            itemCardRemainingTime.text = DateFormats.formatPickupInterval(root.context, item.pickupInterval)
        }
        // Stops a reused holder's earlier timer from still updating this card.
        holder.collectJob?.cancel()
        // Seconds until the pickup window closes, on the server's clock.
        val secondsLeft = ((DateFormats.parseUtcDate(item.pickupInterval.intervalEnd)?.time ?: 0L) - DateFormats.currentTimeMillis()) / 1000
        // For example, an end 90,500 ms away gives 90 seconds. An end that cannot be parsed
        // becomes 0, so the card binds as expired.
        ItemCardViewHolder.bindCard(holder, cardStyle, item, secondsLeft <= 0)
        if (secondsLeft > 0) {
            holder.collectJob = holder.scope.launch { timerCollector(secondsLeft, holder.binding, cardStyle, holder, item) }
        }
    }

    override fun onViewRecycled(holder: ItemCardViewHolder) {
        holder.collectJob?.cancel()
    }
}
