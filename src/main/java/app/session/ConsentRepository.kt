package app.session

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The user's tracking consent, kept in the "TGTGp.PREF" DataStore. [region] is the region the app
 * runs in; it decides the default while the user has not saved a choice.
 */
class ConsentRepository(
    val dataStore: DataStore<Preferences>,
    val region: String
) {

    /**
     * The saved marketing data collection choice once the user has saved tracking settings.
     * Before that, US users count as consenting and everyone else as not.
     */
    fun hasTrackingConsent(): Boolean {
        // Blocks the calling thread until DataStore emits its current value.
        val preferences = runBlocking { dataStore.data.first() }
        if (preferences[ConsentKeys.IS_TRACKING_SETTINGS_SAVED] == true) {
            return preferences[ConsentKeys.ALLOW_MARKETING_DATA_COLLECTION] ?: false
        }
        return isUsRegion()
    }

    /** Saves the user's choice and marks the tracking settings as saved. */
    fun setTrackingEnabled(enabled: Boolean) {
        runBlocking {
            dataStore.edit {
                it[ConsentKeys.ALLOW_MARKETING_DATA_COLLECTION] = enabled
                it[ConsentKeys.IS_TRACKING_SETTINGS_SAVED] = true
            }
        }
    }

    /** Puts back the region's default choice; [saved] tells whether it counts as the user's saved choice. */
    fun resetTrackingDefaults(saved: Boolean) {
        val default = isUsRegion()
        runBlocking {
            dataStore.edit {
                it[ConsentKeys.ALLOW_MARKETING_DATA_COLLECTION] = default
                it[ConsentKeys.IS_TRACKING_SETTINGS_SAVED] = saved
            }
        }
    }
}
