package app.util2

import android.app.Activity
import android.content.Intent
import app.links.DeepLinkFilter
import com.app.tgtg.activities.main.MainActivity

/**
 * Opens the main screen on [destination] (its DESTINATION extra), asked to do [action] (ACTION),
 * with the e-mail of a confirmation link (EMAIL), the filter of a stores link (DEEPLINK_FILTER), the
 * receipt of a finished purchase (RECEIPT_ID) and the screen it comes from (SOURCE).
 */
class DiscoverRequestBuilder(
    private val activity: Activity,
    private var destination: MapDestination? = null,
    private var action: DiscoverAction? = null,
    private val filter: DeepLinkFilter? = null,
    private val email: String? = null,
) {
    var receiptId: String? = null
    var screenName: String? = null
    private var clearTop = false

    fun setDiscoverAction(action: DiscoverAction) = apply { this.action = action }

    /** Makes the main screen the only one left, as when onboarding ends. */
    fun setIntentClearTop() = apply { clearTop = true }

    fun show() = launch()

    fun setAction(action: DiscoverAction) {
        this.action = action
    }

    fun setDestination(destination: MapDestination) {
        this.destination = destination
    }

    fun launch() {
        val intent = Intent(activity, MainActivity::class.java)
        destination?.let { intent.putExtra("DESTINATION", it) }
        action?.let { intent.putExtra("ACTION", it) }
        filter?.let { intent.putExtra("DEEPLINK_FILTER", it) }
        email?.let { intent.putExtra("EMAIL", it) }
        receiptId?.let { intent.putExtra("RECEIPT_ID", it) }
        screenName?.let { intent.putExtra("SOURCE", it) }
        if (clearTop) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }
}
