/*
 * Keeps the current user and their settings in memory and writes them, along with the user id, as
 * JSON strings into AppPreferences.settings.
 */
package app.session

import androidx.core.app.NotificationManagerCompat
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserSettings
import logging.AppLog
import app.util2.PreferenceEditor

class UserStore(private val notificationManager: NotificationManagerCompat) {
    var currentUser: UserData? = null
        private set
    var userSettings: UserSettings? = null
        private set

    fun storeUser(user: UserData?) {
        if (user != null) {
            // The push flag is overwritten with the system's current notification permission
            // before the user is kept.
            user.wantsPushNotifications = notificationManager.areNotificationsEnabled()
        }
        currentUser = user
        AppLog.log("UPDATE: storeUser")
        if (user != null) {
            val userId = user.userId
            AppPreferences.currentUserId = userId
            PreferenceEditor.putString(AppPreferences.settings, "currentUserId", userId)
            val userJson = try {
                user.toJson()
            } catch (e: Exception) {
                // On a serialization failure the id and in-memory user are already updated, but
                // the old currentUser JSON stays.
                return
            }
            PreferenceEditor.putString(AppPreferences.settings, "currentUser", userJson)
        } else {
            // A null user writes null for the JSON and the id and resets the cached id.
            PreferenceEditor.putString(AppPreferences.settings, "currentUser", null)
            AppPreferences.currentUserId = null
            PreferenceEditor.putString(AppPreferences.settings, "currentUserId", null)
        }
    }

    fun storeUserSettings(settings: UserSettings?) {
        userSettings = settings
        // A null settings object clears only the in-memory copy; the stored JSON is left as it
        // was.
        settings?.let { userSettingsData ->
            val settingsJson = try {
                userSettingsData.toJson()
            } catch (e: Exception) {
                return
            }
            PreferenceEditor.putString(AppPreferences.settings, "userSettingsJson", settingsJson)
        }
    }
}
