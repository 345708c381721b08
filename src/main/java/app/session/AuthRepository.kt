package app.session

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * Authentication repository using DataStore
 *
 * DataStore Preferences keys where we store auth info:
 * Access token
 * Refresh token
 * Expiry of the access token
 */
class AuthRepository(
    val authDataStore: DataStore<Preferences>
) {

    // Keys for storing auth data
    companion object {
        /**
         * Key names are persisted; renaming them orphans tokens already stored.
         */
        val ACCESS_TOKEN_KEY = stringPreferencesKey("accessToken")
        val REFRESH_TOKEN_KEY = stringPreferencesKey("refreshToken")
        val EXPIRES_AT_KEY = longPreferencesKey("accessTokenExpiresAtUtc")
    }

    // Login state, starts as logged in
    internal val isLoggedInState = MutableStateFlow(true)
    /**
     * Starts true even before any token is stored.
     */
    val isLoggedIn = isLoggedInState.asStateFlow()

    var callback: (() -> Unit)? = null

    /**
     * Blocks the calling thread until DataStore emits its current value.
     */
    private fun readAccessToken(): String? = runBlocking {
        authDataStore.data.map { it[ACCESS_TOKEN_KEY] }.first()
    }

    fun readExpiresAtUtc(): Long? = runBlocking {
        authDataStore.data.map { it[EXPIRES_AT_KEY] }.first()
    }

    /**
     *  Returns the authorization header for the stored access token,
     *  or null if none
     */
    fun getAuthorizationHeader(): String? {
        val token = readAccessToken()

        // An empty token counts as absent, so null is returned.
        if (token.isNullOrEmpty()) {
            return null
        }

        return "Bearer " + readAccessToken()
    }

    /**
     * Check if user is logged in
     */
    fun isAuthenticated(): Boolean {
        val accessToken = readAccessToken()

        // Both tokens must be non-empty; expiry is not checked here.
        return (!accessToken.isNullOrEmpty() && !readRefreshToken().isNullOrEmpty())
    }
}
