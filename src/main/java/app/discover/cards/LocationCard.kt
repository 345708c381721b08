/*
 * Inflates the location-card layout into a discover-list item that spans the full width and is as
 * tall as its content.
 */
package app.discover.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DiscoverLocationCardBinding
import com.app.tgtg.activities.tabdiscover.model.buckets.DiscoverRow

/**
 * placeholder view within the discover screen; binding a row does nothing.
 */
class LocationCard(context: Context) : DiscoverRowView(context) {

    init {
        val inflater = LayoutInflater.from(context)
        DiscoverLocationCardBinding.inflate(inflater, this, true)

        // RecyclerView.LayoutParams are used so that the parent list accepts this view as an item.
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun setDiscoverRow(discoverRow: DiscoverRow) {
    }
}
