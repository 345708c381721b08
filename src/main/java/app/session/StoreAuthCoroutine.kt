package app.session

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking

/**
 * Store tokens after login and mark the user as logged in
 */
fun AuthRepository.storeAuth(
    accessToken: String,
    refreshToken: String,
    expiresAtUtc: Long
) {
    // One edit writes all three keys together; the login flag is set only after it completes.
    runBlocking {
        authDataStore.edit { preferences ->
            preferences[AuthRepository.ACCESS_TOKEN_KEY] = accessToken
            preferences[AuthRepository.REFRESH_TOKEN_KEY] = refreshToken
            preferences[AuthRepository.EXPIRES_AT_KEY] = expiresAtUtc
        }

        // Mark as logged in
        isLoggedInState.value = true
    }
}
