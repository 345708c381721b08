/*
 * A deferred prompt for the main screen. When it runs, it opens one opt-in screen and stores the
 * current time in AppPreferences for that prompt.
 */
package app.main.handlers

import android.content.Intent
import app.session.AppPreferences
import com.app.tgtg.activities.login.optin.OptInActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.tabmepage.settings.notificationsettings.NotificationSettingsActivity

/** Kind 0 opens the newsletter opt-in, any other kind the notification settings; each stamps when it was offered. */
class DelayedPromptRunnable(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        // A finishing activity skips both the timestamp and the screen, so the prompt still counts
        // as not offered.
        if (activity.isFinishing) return
        if (kind == 0) {
            AppPreferences.emailOptInTimestamp = System.currentTimeMillis()
            activity.startActivity(Intent(activity, OptInActivity::class.java))
        } else {
            AppPreferences.pushOptInTimestamp = System.currentTimeMillis()
            activity.startActivity(Intent(activity, NotificationSettingsActivity::class.java))
        }
    }
}
