package app.discover.cards

import android.content.Context
import android.widget.FrameLayout
import app.analytics.EventTrackingManager
import app.di.AppComponent
import com.app.tgtg.activities.tabdiscover.model.buckets.DiscoverRow

/** A card of the discover list, showing one [DiscoverRow]. */
abstract class DiscoverRowView(context: Context) : FrameLayout(context) {
    /** The app's analytics, for the card's events. */
    val eventTrackingManager: EventTrackingManager by lazy {
        AppComponent((context.applicationContext as components.ApplicationComponent).component).eventTrackingManager.get()
    }

    abstract fun setDiscoverRow(discoverRow: DiscoverRow)
}
