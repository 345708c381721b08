package discover

import android.content.Intent
import app.fragments.BaseBindingFragment
import app.util2.MapDestination

/** The discover tab; only opened so far, its feed comes with the tabs' issue. */
class DiscoverFragment : BaseBindingFragment() {
    override fun getDestination() = MapDestination.DISCOVER

    /** Reloads the feed. */
    fun refresh() {}

    /** Takes what a screen opened from the feed handed back. */
    fun handleActivityReenterData(data: Intent) {}
}
