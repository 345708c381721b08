package app.session

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * Returns the stored US region flag, or whether the region is "us" when none is stored
 */
fun ConsentRepository.isUsRegion(): Boolean = runBlocking {
    // A stored flag overrides region; the comparison ignores case, so "US" matches.
    dataStore.data.map { it[ConsentKeys.IS_US_REGION] }.first() ?: region.equals(
        "us",
        ignoreCase = true
    )
}
