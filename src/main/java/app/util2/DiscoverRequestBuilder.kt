package app.util2

import android.app.Activity
import android.content.Intent
import app.links.DeepLinkFilter
import com.app.tgtg.activities.main.MainActivity

/**
 * Opens the main screen on [destination] (its DESTINATION extra), asked to do [action] (ACTION),
 * with the e-mail of a confirmation link (EMAIL) and the filter of a stores link (DEEPLINK_FILTER).
 */
class DiscoverRequestBuilder(
    private val activity: Activity,
    private val destination: MapDestination? = null,
    private val action: DiscoverAction? = null,
    private val filter: DeepLinkFilter? = null,
    private val email: String? = null,
) {
    fun launch() {
        val intent = Intent(activity, MainActivity::class.java)
        destination?.let { intent.putExtra("DESTINATION", it) }
        action?.let { intent.putExtra("ACTION", it) }
        filter?.let { intent.putExtra("DEEPLINK_FILTER", it) }
        email?.let { intent.putExtra("EMAIL", it) }
        activity.startActivity(intent)
    }
}
