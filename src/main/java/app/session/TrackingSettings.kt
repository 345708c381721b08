package app.session

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking

/**
 * Saves the user's marketing data collection choice as their tracking settings.
 */
fun ConsentRepository.setTrackingEnabled(enabled: Boolean) = runBlocking {
    dataStore.edit {
        it[ConsentKeys.ALLOW_MARKETING_DATA_COLLECTION] = enabled
        it[ConsentKeys.IS_TRACKING_SETTINGS_SAVED] = true
    }
}

/**
 * Puts the marketing choice back to the region's default (allowed in the US only).
 */
fun ConsentRepository.resetTrackingDefaults(saved: Boolean) {
    val allowed = isUsRegion()
    runBlocking {
        dataStore.edit {
            it[ConsentKeys.ALLOW_MARKETING_DATA_COLLECTION] = allowed
            it[ConsentKeys.IS_TRACKING_SETTINGS_SAVED] = saved
        }
    }
}
