/*
 * Builds the notification switches directly from the API service that the user repository exposes.
 * One fetch creates one switch per setting. Each toggle sends the whole settings list back with
 * only that switch's entry replaced.
 */
package com.app.tgtg.activities.tabmepage.settings.notificationsettings

import app.hilt.activity.BaseHiltActivity
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.Switch
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.session.AuthRepository
import com.app.tgtg.R
import com.app.tgtg.model.remote.user.response.PushNotificationSettingsRequestResponse
import kotlinx.coroutines.launch

/** The push notification settings: one switch a kind, each change saved on the backend. */
class NotificationSettingsActivity : BaseHiltActivity(9) {
    lateinit var authRepository: AuthRepository
    val viewModel: NotificationSettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me_list_screen)
        findViewById<android.widget.TextView>(R.id.meListTitle).setText(R.string.settings_notifications)
        val api = viewModel.userRepository.apiService
        lifecycleScope.launch {
            // A failed fetch or null settings gives an empty list: no switches are shown and no
            // error appears.
            val settings = api.getPushNotificationSettings().getOrNull()?.settings.orEmpty()
            val list = findViewById<LinearLayout>(R.id.meList)
            // The index ties each switch to its own entry in the list that is sent back.
            settings.forEachIndexed { index, setting ->
                list.addView(Switch(this@NotificationSettingsActivity).apply {
                    text = setting.type
                    isChecked = setting.enabled
                    setOnCheckedChangeListener { _, on ->
                        val changed = settings.toMutableList().also { it[index] = setting.copy(enabled = on) }
                        // The response is not read, and the switch keeps its new state whether the
                        // update succeeds or not.
                        lifecycleScope.launch { api.updatePushNotificationSettings(PushNotificationSettingsRequestResponse(changed)) }
                    }
                })
            }
        }
    }
}
