/*
 * Checks the signed-in user's account calls against the ApiTestSupport backend: reading and
 * updating the user, app and user settings, startup info, push tokens and tracking events. It also
 * checks how UserStore writes the current user into AppPreferences. signIn runs before each test,
 * so every call here starts with a stored session. The backend's log, pushTokens and trackedEvents
 * are read to see what reached it.
 */
package api

import app.session.AppPreferences
import app.session.UserStore
import com.app.tgtg.model.remote.PushToken
import com.app.tgtg.model.remote.item.requests.TrackingEventRequest
import com.app.tgtg.model.remote.item.requests.TrackingEventsRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserAndSettingsTest {
    private val support = ApiTestSupport()
    private val api = support.api

    @Before fun signIn() {
        support.signIn()
    }

    @After fun stop() = support.close()

    @Test
    fun readAndUpdateTheUser() = runBlocking {
        val user = api.getUser().getOrThrow()
        // copy keeps every field that is not named, so the unchanged email must come back from the
        // update as it was.
        val updated = api.updateUser(user.copy(name = "Ana S.", phoneNumber = "7700900999")).getOrThrow()
        assertEquals("Ana S.", updated.name)
        assertEquals("Ana S.", api.getUser().getOrThrow().name)
        assertEquals("7700900999", api.getUser().getOrThrow().phoneNumber)
        assertEquals("ana@example.com", updated.email)
    }

    @Test
    fun appSettingsGoWithoutTheTokenAndTheRestWithIt() = runBlocking {
        assertEquals("http://localhost/privacy", api.getAppSettings().getOrThrow().privacyUrl)
        assertTrue(support.backend.log.contains("POST /api/app/v1/app_settings"))

        assertEquals("GB", api.getUserSettings().getOrThrow().countryIso)
        // Unlike the app_settings line above, the user_settings request must be logged as carrying
        // a token.
        assertTrue(support.backend.log.contains("POST /api/app/v1/user_settings with a token"))
        val startup = api.getStartupInfo().getOrThrow()
        assertEquals("1001", startup.user!!.userId)
        assertEquals("http://localhost/terms", startup.appSettings!!.termsUrl)
    }

    @Test
    fun savePushTokenAndPostTrackingEvents() = runBlocking {
        // Push notifications start off, and the test expects them on once a push token is saved
        // for user 1001.
        assertFalse(api.getUserSettings().getOrThrow().wantsPushNotifications)
        api.savePushToken(PushToken("push-1")).getOrThrow()
        assertEquals("push-1", support.backend.pushTokens["1001"])
        assertTrue(api.getUserSettings().getOrThrow().wantsPushNotifications)

        api.trackEvents(TrackingEventsRequest("1001", mutableListOf(TrackingEventRequest("HEARTBEAT", null, "t", "t")))).getOrThrow()
        // The event field's toString form carries quotes, so they are trimmed before the compare.
        // single() also requires that exactly one event was tracked.
        assertEquals("HEARTBEAT", support.backend.trackedEvents.single()["eventType"].toString().trim('"'))
    }

    @Test
    fun theUserStoreKeepsTheSignedInUser() = runBlocking {
        // The graph's userStore is cast to UserStore to reach storeUser and currentUser.
        val store = support.graph.userStore.get() as UserStore
        store.storeUser(api.getUser().getOrThrow())
        assertEquals("1001", AppPreferences.currentUserId)
        assertEquals("1001", AppPreferences.settings.getString("currentUserId", null))
        assertTrue(AppPreferences.settings.getString("currentUser", null)!!.contains("ana@example.com"))
        assertTrue(store.currentUser!!.wantsPushNotifications)

        // Storing null must clear both the in-memory current user id and the saved currentUser
        // entry.
        store.storeUser(null)
        assertNull(AppPreferences.currentUserId)
        assertNull(AppPreferences.settings.getString("currentUser", null))
    }
}
