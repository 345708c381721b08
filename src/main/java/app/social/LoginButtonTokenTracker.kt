package app.social

import android.content.IntentFilter
import broadcast.AccessTokenChangeReceiver
import com.facebook.login.widget.LoginButton
import androidx.localbroadcastmanager.content.LocalBroadcastManager as BroadcastHub
import com.facebook.FacebookSdk as FacebookSdkConfig
import com.facebook.internal.Validate as ViewBinder

class LoginButtonTokenTracker(val loginButton: LoginButton) {
    val accessTokenReceiver: AccessTokenChangeReceiver
    val broadcastManager: BroadcastHub
    var receiverRegistered = false

    init {
        ViewBinder.sdkInitialized()
        accessTokenReceiver = AccessTokenChangeReceiver(this)
        broadcastManager = BroadcastHub.getInstance(FacebookSdkConfig.getApplicationContext())
        // Registration begins at construction, so callers need not call startTracking themselves.
        startTracking()
    }

    fun startTracking() {
        // The flag makes repeated calls no-ops, so the receiver is registered at most once.
        if (!receiverRegistered) {
            val filter = IntentFilter()
            filter.addAction("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED")
            broadcastManager.registerReceiver(accessTokenReceiver, filter)
            receiverRegistered = true
        }
    }
}
