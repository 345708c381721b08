/*
 * Clears every preference in the auth DataStore, blocking until written.
 */
package app.session

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking

fun AuthRepository.clearAuth() = runBlocking {
    authDataStore.edit { it.clear() }
}
