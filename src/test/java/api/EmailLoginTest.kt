/*
 * Exercises email sign-in against the backend that ApiTestSupport runs. authenticateByEmail
 * returns a polling id, loginWithRequestPin trades it and the PIN from support.pinFor for tokens,
 * and storeAuth puts those tokens in auth so later api calls carry them. The tests then check what
 * becomes of that stored session when the access token expires, when the refresh token is refused,
 * and after logout. JUnit builds a new instance for each test, so each test starts with its own
 * support, api and auth, closed again in stop.
 */
package api

import app.session.AppPreferences
import app.session.clearAuth
import app.session.readRefreshToken
import app.session.storeAuth
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class EmailLoginTest {
    private val support = ApiTestSupport()
    private val api = support.api
    private val auth = support.auth

    @After fun stop() = support.close()

    /**
     * Runs the two-step login and stores its tokens. The expiry handed to storeAuth is now plus
     * the TTL turned from seconds into milliseconds, so a TTL of 3600 gives now + 3,600,000 ms.
     * The !! calls fail the test at once if the backend leaves out the polling id or a token.
     */
    private fun signIn(email: String) = runBlocking {
        val pollingId = api.authenticateByEmail(EmailAuthenticateRequest(email)).getOrThrow().pollingId!!
        val login = api.loginWithRequestPin(AuthByRequestPinRequest(email, support.pinFor(email), pollingId)).getOrThrow()
        auth.storeAuth(login.accessToken!!, login.refreshToken!!, System.currentTimeMillis() + login.accessTokenTtlSeconds * 1000)
        login
    }

    @Test
    fun signInByEmailWithTheLoggedPinAndUseTheStoredToken() = runBlocking {
        val waiting = api.authenticateByEmail(EmailAuthenticateRequest("ana@example.com")).getOrThrow()
        assertEquals("WAIT", waiting.state)
        // A PIN the backend refuses must fail with 400 and store nothing, so no Authorization
        // header exists and the unauthenticated getUser that follows gets 401.
        val wrong = api.loginWithRequestPin(AuthByRequestPinRequest("ana@example.com", "000000x", waiting.pollingId!!))
        assertEquals(400, (wrong.exceptionOrNull() as HttpException).code())
        assertNull(auth.getAuthorizationHeader())
        assertEquals(401, (api.getUser().exceptionOrNull() as HttpException).code())

        // The login response carries startup data, so the user id is checked there before the
        // stored token is used for getUser.
        val login = signIn("ana@example.com")
        assertEquals("1001", login.startupData!!.user!!.userId)
        assertEquals("Ana Silva", api.getUser().getOrThrow().name)
    }

    @Test
    fun anUnknownEmailIsAskedToSignUp() = runBlocking {
        // An email with no account gets state TERMS and no polling id, so the local signIn would
        // fail on its !! for it.
        val answer = api.authenticateByEmail(EmailAuthenticateRequest("nobody@example.com")).getOrThrow()
        assertEquals("TERMS", answer.state)
        assertNull(answer.pollingId)
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedOnceAndTheCallRetried() = runBlocking {
        signIn("ben@example.com")
        // Both tokens are read before the clock moves, so the assertions below can show that both
        // were replaced.
        val oldHeader = auth.getAuthorizationHeader()
        val oldRefresh = auth.readRefreshToken()
        // Moves the backend clock 2 * 3,600,000 ms = two hours ahead, past the stored token's
        // life. getUser must still return user 1002, which requires the client to refresh and
        // retry the call.
        support.backend.clock = { System.currentTimeMillis() + 2 * 3600_000 }

        assertEquals("1002", api.getUser().getOrThrow().userId)
        assertNotEquals(oldHeader, auth.getAuthorizationHeader())
        assertNotEquals(oldRefresh, auth.readRefreshToken())
        assertTrue(auth.isLoggedIn.value)
    }

    @Test
    fun aRefusedRefreshEndsTheSession() = runBlocking {
        signIn("ben@example.com")
        var called = false
        // The callback only records that it ran; the test requires it to be called when the
        // session ends.
        auth.callback = { called = true }
        // An expiry of 0 marks the stored access token as already expired, so getUser has to try
        // the refresh token "revoked", which the backend refuses. The 401 must then reach the
        // caller, and the stored auth must be cleared.
        auth.storeAuth("stale", "revoked", 0L)

        assertEquals(401, (api.getUser().exceptionOrNull() as HttpException).code())
        assertNull(auth.getAuthorizationHeader())
        assertFalse(auth.isLoggedIn.value)
        assertTrue(called)
    }

    @Test
    fun theAppLogsOutWhenTheBackendNoLongerAcceptsTheSession() = runBlocking {
        // Unlike the local signIn, support.signIn returns an object whose getUserData reflects the
        // signed-in user.
        val users = support.signIn("ana@example.com")
        assertEquals("1001", users.getUserData().userId)
        auth.storeAuth("stale", "revoked", 0L)

        // The result is ignored, because the call only needs to set off the refused refresh.
        api.getUser()
        // The clearing of the user data and AppPreferences.currentUserId may finish after getUser
        // returns. The loop polls every 20 ms for up to 5 s, and if the deadline passes, the
        // assertions below fail with the ids still set.
        val end = System.currentTimeMillis() + 5000
        while ((users.getUserData().userId != null || AppPreferences.currentUserId != null) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        assertNull(users.getUserData().userId)
        assertNull(AppPreferences.currentUserId)
    }

    @Test
    fun logoutEndsTheSessionOnTheServerAndOnTheDevice() = runBlocking {
        signIn("cleo@example.com")
        // The header is kept so that its bare token can be stored again after logout.
        val header = auth.getAuthorizationHeader()!!
        api.logout()
        auth.clearAuth()
        assertFalse(auth.isAuthenticated())
        // Puts the logged-out access token back with an expiry of 0 and an unusable refresh token.
        // getUser must then get 401.
        auth.storeAuth(header.removePrefix("Bearer "), "gone", 0L)
        assertEquals(401, (api.getUser().exceptionOrNull() as HttpException).code())
    }
}
