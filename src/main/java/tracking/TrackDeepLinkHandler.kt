package tracking

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.app.tgtg.activities.deeplink.DeepLinkActivity
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL

/**
 * Follows a tracking link (a click-tracking URL of a mail) off the main thread: the tracker
 * records the click and redirects to the app's link, which the deep-link screen then opens, and
 * the tracking screen finishes. A link whose tracker cannot be reached is opened as it is.
 */
class TrackDeepLinkHandler(private val link: String, private val activity: Activity) : Runnable {
    override fun run() {
        val target = try {
            resolve(link)
        } catch (e: Exception) {
            // An unreachable tracker or a malformed redirect.
            link
        }
        activity.runOnUiThread {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target), activity, DeepLinkActivity::class.java))
            activity.finish()
        }
    }

    /** The link the redirects end on; a redirect to a non-web link (the app's own) ends there. */
    private fun resolve(start: String): String {
        var url = start
        repeat(MAX_REDIRECTS) {
            if (!url.startsWith("http")) return url
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.instanceFollowRedirects = false
            try {
                val location = connection.getHeaderField("Location")
                if (connection.responseCode !in 300..399 || location == null) return url
                url = URI(url).resolve(location).toString()
            } finally {
                connection.disconnect()
            }
        }
        return url
    }

    private companion object {
        const val MAX_REDIRECTS = 5
    }
}
