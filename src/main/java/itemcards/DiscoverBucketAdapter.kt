/*
 * Shows discover buckets in a RecyclerView, one card per bucket, with each bucket's layout
 * resource used as its view type. onCreateViewHolder builds the card for that layout, and
 * onBindViewHolder hands it the bucket at that position. Callers fill the buckets list directly,
 * and the how-does-it-work card's removal runnable also removes from it.
 */
package itemcards

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.discover.cards.CareersCardView
import app.discover.cards.HowDoesItWorkCard
import app.ui.listeners.ActionDispatcher
import androidx.core.util.Consumer
import com.app.tgtg.R
import com.app.tgtg.activities.tabdiscover.model.buckets.DiscoverRow as DiscoverBucket

class DiscoverBucketAdapter() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val buckets = ArrayList<DiscoverBucket>()
    var rowBinder: Consumer<Any?>? = null

    /**
     * Matches on runtime class, not equality, so any bucket of the same class counts and the first
     * one wins; returns -1 when none matches.
     */
    fun indexOfBucket(bucket: DiscoverBucket): Int {
        for (i in buckets.indices) {
            if (buckets[i].javaClass == bucket.javaClass) {
                return i
            }
        }
        return -1  // bucket not found
    }

    /**
     * The view type is a layout resource id, which is why onCreateViewHolder switches on R.layout
     * values.
     */
    override fun getItemViewType(position: Int): Int =
        buckets[position].layoutFile

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CardViewHolder).apply {
            // The cast holds because onCreateViewHolder only ever returns CardViewHolder.
            cardView.setDiscoverRow(buckets[position])
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
        CardViewHolder(
            when (viewType) {
                R.layout.discover_how_does_it_work ->
                    HowDoesItWorkCard(parent.context).apply {
                        // Removes this card's row from the list
                        selfRemovalRunnable = Runnable {
                            // Looks the row up by layout when the card is dismissed rather than
                            // keeping its old position, since earlier removals may have shifted
                            // it.
                            val index = buckets.indexOfFirst { it.layoutFile == R.layout.discover_how_does_it_work }
                            if (index != -1) {
                                buckets.removeAt(index)
                                notifyItemRemoved(index)
                            }
                        }
                    }
                // The dismissed careers card leaves the list, then rowBinder is told.
                R.layout.discover_careers ->
                    CareersCardView(parent.context) { ActionDispatcher(19, this).invoke(it) }
                else -> throw IllegalStateException("Unexpected value: $viewType")
            }
        )

    override fun getItemCount(): Int = buckets.size
}
