/*
 * Tests AuthRepository over a real Preferences DataStore kept in a temporary folder. Storing
 * tokens yields a Bearer header, the refresh token and the expiry time, and marks the user logged
 * in; clearing removes them all. Empty tokens are treated as if none were stored.
 */
package app.session

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

class AuthRepositoryTest {
    @get:Rule val folder = TemporaryFolder()
    /**
     * The store runs in this IO scope; SupervisorJob keeps one failed child from cancelling the
     * rest, and the scope is cancelled after each test so the store stops.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Lazy so the TemporaryFolder rule has created its folder before newFile runs; the new file is
     * deleted at once so the store begins with no file and no data.
     */
    private val repository by lazy {
        AuthRepository(PreferenceDataStoreFactory.create(scope = scope) { folder.newFile("auth.preferences_pb").also { it.delete() } })
    }

    @After fun stop() = scope.cancel()

    @Test
    fun storedTokensMakeTheHeaderAndClearingForgetsThem() {
        assertNull(repository.getAuthorizationHeader())
        assertFalse(repository.isAuthenticated())

        repository.storeAuth("access-1", "refresh-1", 1_900_000_000_000L)
        assertEquals("Bearer access-1", repository.getAuthorizationHeader())
        assertEquals("refresh-1", repository.readRefreshToken())
        assertEquals(1_900_000_000_000L, repository.readExpiresAtUtc())
        assertTrue(repository.isAuthenticated())
        // isLoggedIn is a value the repository updates when tokens are stored, separate from
        // isAuthenticated().
        assertTrue(repository.isLoggedIn.value)

        repository.clearAuth()
        assertNull(repository.getAuthorizationHeader())
        assertNull(repository.readRefreshToken())
        assertFalse(repository.isAuthenticated())
    }

    @Test
    fun anEmptyTokenCountsAsNone() {
        // An empty access token yields no header and isAuthenticated() false, even with a refresh
        // token present.
        repository.storeAuth("", "refresh", 0L)
        assertNull(repository.getAuthorizationHeader())
        assertFalse(repository.isAuthenticated())
        // With an empty refresh token and an expiry of 0 the header still forms from the access
        // token, yet isAuthenticated() is false.
        repository.storeAuth("access", "", 0L)
        assertEquals("Bearer access", repository.getAuthorizationHeader())
        assertFalse(repository.isAuthenticated())
    }
}
