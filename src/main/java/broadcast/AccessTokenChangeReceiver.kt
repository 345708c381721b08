package broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.social.LoginButtonTokenTracker
import com.facebook.AccessTokenManager

/** Relabels the tracked login button when the signed-in Facebook token changes. */
class AccessTokenChangeReceiver(private val tracker: LoginButtonTokenTracker) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == AccessTokenManager.ACTION_CURRENT_ACCESS_TOKEN_CHANGED) {
            // Setting the login text makes the button choose its log-in or log-out label again.
            tracker.loginButton.loginText = tracker.loginButton.loginText
        }
    }
}
