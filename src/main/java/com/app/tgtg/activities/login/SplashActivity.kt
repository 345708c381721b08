package com.app.tgtg.activities.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.deeplink.SplashDeeplinkHandler
import app.links.DeepLinkPayload
import appupdate.InAppUpdateActivity
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

/**
 * The launcher. While the app starts it keeps the campaign code of a dynamic link and resumes an
 * update in progress, then sends the user on. Its callbacks are SplashDeeplinkHandler's kinds: 0
 * the dynamic link, 1 the update, 2 the routing once the start has ended, 3 navigation events and
 * 4 a failed login. Without Firebase or the Play Store (as under Robolectric) the start goes on
 * without the link and the update.
 */
class SplashActivity : InAppUpdateActivity() {
    val viewModel: SplashViewModel by viewModels()

    /** Opened from a notification, whose data (destination, stock_id) come as extras. */
    val isFromNotification: Boolean get() = intent.hasExtra("destination")

    /** Opened by the deep-link screen with a push link's payload. */
    val isFromDeepLink: Boolean get() = intent.hasExtra("DeepLinkPayload")

    /** Opened by a link of the favourites widget. */
    fun isFromWidget(): Boolean = intent.getParcelableExtra<DeepLinkPayload>("DeepLinkPayload")?.source == "widget"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnSuccessListener(this, SplashDeeplinkHandler(this, 0)::invoke)
        } catch (e: IllegalStateException) {
            // No Firebase app is set up.
        }
        updateManager.appUpdateInfo.addOnSuccessListener(this, SplashDeeplinkHandler(this, 1)::invoke)
        viewModel.appStartEvent.observe(this, SplashDeeplinkHandler(this, 2)::invoke)
        viewModel.navigationEvents.observe(this, SplashDeeplinkHandler(this, 3)::invoke)
        viewModel.loginFailed.observe(this, SplashDeeplinkHandler(this, 4)::invoke)
    }

    /** Opens the main screen, asking it to look for an update when [shouldLookForUpdate], and leaves. */
    fun goToMain(shouldLookForUpdate: Boolean) {
        startActivity(Intent(this, MainActivity::class.java).putExtra("SHOULD_LOOK_FOR_UPDATE", shouldLookForUpdate))
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    /** Opens the login screen of a first run, and leaves. */
    fun goToWelcome() {
        startActivity(
            Intent(this, LoginActivity::class.java)
                .putExtra("FIRST_RUN", true)
                .putExtra("FROM_DEEP_LINK", isFromDeepLink)
                .putExtra("FROM_WIDGET", isFromWidget())
        )
        finish()
    }
}
