/*
 * Listens, on behalf of a Facebook login button, for the SDK's current-access-token changes
 * through an in-process LocalBroadcastManager receiver, which construction registers right away.
 */
package app.social

import android.content.IntentFilter
import broadcast.AccessTokenChangeReceiver
import com.facebook.login.widget.LoginButton
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.FacebookSdk
import com.facebook.internal.Validate

class LoginButtonTokenTracker(val loginButton: LoginButton) {
    val accessTokenReceiver: AccessTokenChangeReceiver
    val broadcastManager: LocalBroadcastManager
    var receiverRegistered = false

    init {
        // Must run before the broadcast manager is fetched, because that lookup uses the SDK's
        // application context.
        Validate.sdkInitialized()
        accessTokenReceiver = AccessTokenChangeReceiver(this)
        broadcastManager = LocalBroadcastManager.getInstance(FacebookSdk.getApplicationContext())
        startTracking()
    }

    fun startTracking() {
        // The flag keeps the same receiver from being registered twice, so repeated calls after
        // the constructor's call do nothing.
        if (!receiverRegistered) {
            val filter = IntentFilter()
            filter.addAction("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED")
            broadcastManager.registerReceiver(accessTokenReceiver, filter)
            receiverRegistered = true
        }
    }
}
