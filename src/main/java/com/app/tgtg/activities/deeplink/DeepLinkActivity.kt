/*
 * Routes an incoming link URI by the type of its parsed payload. A partner login is completed
 * through the login ViewModel, payment and donation links are forwarded to their screens, and
 * anything else restarts the app at the splash screen. Only hierarchical URIs are parsed. The
 * forwarding branches finish this activity once the next one is started, and the login branch
 * finishes from its success and failure callbacks.
 */
package com.app.tgtg.activities.deeplink

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import charity.BaseActivity
import com.app.tgtg.activities.donations.DonationActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.login.LoginViewModel
import com.app.tgtg.activities.login.SplashActivity
import app.session.AppPreferences.appsettings
import app.links.DeepLinkParser
import app.links.DeepLinkSource
import app.prefs.setBoolean

class DeepLinkActivity : BaseActivity(1) {
    private val viewModel: LoginViewModel by viewModels()
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.data?.takeIf { it.isHierarchical }?.let { uri ->
            val parser = DeepLinkParser(uri)
            val payload = parser.payload
            // A null payload gives a null type, which matches none of the three types, so it falls
            // through to the splash branch.
            if (payload?.type.equals("partnerlogin", ignoreCase = false)) {
                // A partner login is only completed while the flag is still set
                payload?.takeIf {
                    appsettings.getBoolean(
                        "partnerLoginOngoing",
                        false
                    )
                }?.let {
                    // The flag is cleared before the login call, so a repeated link finds it false
                    // and starts no second login.
                    appsettings.setBoolean("partnerLoginOngoing", false)
                    it.token?.let { token ->
                        viewModel.partnerLogin(token, it.userId, { finish() }, { finish() })
                    }
                }
            } else if (payload?.type.equals("payment", ignoreCase = false)) {
                // The incoming intent is reused with only its target class changed, so its data
                // URI and extras reach the item screen unchanged.
                intent.setClass(this, ItemViewActivity::class.java)
                startActivity(intent)
                finish()
            } else if (payload?.type.equals("donation", ignoreCase = false)) {
                intent.setClass(this, DonationActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                Intent(this, SplashActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // NEW_TASK together with CLEAR_TASK drops every activity already in the task,
                    // so the splash screen starts a fresh task.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // Only a push link's payload is handed on to the splash screen
                    if (parser.source == DeepLinkSource.PUSH_PAYLOAD) {
                        putExtra("DeepLinkPayload", payload)
                    }
                    startActivity(this)
                    finish()
                }
            }
        }
    }
}
