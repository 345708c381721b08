/*
 * Wires each settings row to a SettingsClickHandler and handles logout. Logout runs SettingsLoader
 * on the view model, then opens the login screen in a fresh task and finishes this one.
 */
package com.app.tgtg.activities.tabmepage.settings

import app.hilt.activity.BaseHiltActivity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.session.AuthRepository
import app.settings.ui.SettingsClickHandler
import app.settings.ui.SettingsLoader
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginActivity
import kotlinx.coroutines.launch

/** The user's settings: profile, payment details, notifications, hidden stores and logout. */
class SettingsActivity : BaseHiltActivity(4) {
    lateinit var authRepository: AuthRepository
    val viewModel: SettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        // The list index becomes the handler's kind, so profile is 0 and logout is 4. Reordering
        // the list changes which action each row gets.
        listOf(R.id.settingsProfile, R.id.settingsPaymentDetails, R.id.settingsNotifications, R.id.settingsHiddenStores, R.id.settingsLogout)
            .forEachIndexed { kind, id -> findViewById<View>(id).setOnClickListener(SettingsClickHandler(this, kind)) }
    }

    /** Clears the session and goes back to the login screen. */
    fun logout() {
        // If the activity is destroyed before load returns, lifecycleScope cancels this block and
        // login never opens.
        lifecycleScope.launch {
            SettingsLoader(viewModel).load()
            // NEW_TASK together with CLEAR_TASK drops every activity of the old task, so back
            // cannot return to the screens behind settings.
            startActivity(Intent(this@SettingsActivity, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }
    }
}
