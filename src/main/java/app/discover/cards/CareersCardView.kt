/*
 * Inflates the careers layout into the card itself and sends close taps to an ActionDispatcher
 * holding this card. Each bind keeps the row and shows its bucket's title.
 */
package app.discover.cards

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import app.ui.listeners.ActionDispatcher
import com.app.tgtg.R
import com.app.tgtg.activities.tabdiscover.model.buckets.CareersRow
import com.app.tgtg.activities.tabdiscover.model.buckets.DiscoverRow
import com.google.android.gms.internal.measurement.ViewHelpers

/** The careers card of the discover list; [onDismiss] runs with its row once the user closes it. */
class CareersCardView(context: Context, val onDismiss: (DiscoverRow) -> Unit) : DiscoverRowView(context) {
    /**
     * Only setDiscoverRow sets this, so reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var discoverRow: DiscoverRow
        private set

    init {
        LayoutInflater.from(context).inflate(R.layout.discover_careers, this, true)
        ViewHelpers.onClick(findViewById(R.id.careersClose), ActionDispatcher(11, this))
    }

    override fun setDiscoverRow(discoverRow: DiscoverRow) {
        this.discoverRow = discoverRow
        // A row that is not a CareersRow, or that has no bucket, leaves the title blank.
        findViewById<TextView>(R.id.careersTitle).text = (discoverRow as? CareersRow)?.bucket?.title
    }
}
