package app.session

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking

/**
 * Store the US region flag
 */
fun ConsentRepository.storeFlag(isUs: Boolean) = runBlocking {
    // Blocks until persisted; isUsRegion then prefers this over region.
    dataStore.edit { it[ConsentKeys.IS_US_REGION] = isUs }
}
