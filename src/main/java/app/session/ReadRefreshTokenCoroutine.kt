/*
 * Reads the stored refresh token once, blocking; null when none is saved.
 */
package app.session

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

fun AuthRepository.readRefreshToken(): String? = runBlocking {
    authDataStore.data.map { it[AuthRepository.REFRESH_TOKEN_KEY] }.first()
}
