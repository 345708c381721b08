/*
 * Robolectric tests of what the application object does at start and when it goes to the
 * background. The first test seeds legacy keys and a stored server, calls onCreate, and then
 * checks four things: the values were moved into AppPreferences, the old keys were removed, the
 * stored server was dropped, and the session points at the URL from a system property. The second
 * test uses a TestGraph with a signed-in user and records an impression. It waits for the item
 * table to fill, calls the lifecycle listener's onStop, and then polls the fake backend for the
 * startup call, the active-orders call and the tracked impression.
 */
package com.app.tgtg

import androidx.lifecycle.ProcessLifecycleOwner
import api.ApiTestSupport
import api.SessionState
import app.analytics.ImpressionContextType
import app.analytics.ImpressionEvent
import app.session.AppPreferences
import app.tracking.ImpressionTracker
import com.app.tgtg.model.remote.Server
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import orders.TestGraph
import stubs.backend.str

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {
    @Test
    fun startingMigratesLegacySettingsAndUsesTheDefaultServer() = ApiTestSupport().use { support ->
        val app = support.context as MainApplication
        // Mode 0 is Context.MODE_PRIVATE. The legacy keys are seeded into this file before
        // onCreate, so the migration finds them there.
        val prefs = app.getSharedPreferences("TGTG.PREF", 0)
        // commit() writes synchronously, so the values are in place before onCreate runs.
        prefs.edit().putString("location", "Aarhus").putString("_selectedRadius", "TEN_MILES")
            .putString("password", "secret").putBoolean("_IsDiscoverTabPreferred", true).commit()
        // A previously chosen server is stored so the test can show that start-up clears it.
        AppPreferences.setCurrentServer(Server(name = "Old", url = "http://old.invalid/").toJson())

        app.onCreate()

        assertEquals("Aarhus", AppPreferences.getSelectedLocation())
        // The stored radius name TEN_MILES comes back as 16.09, which is ten miles in kilometres
        // (10 × 1.609). The comparison uses zero tolerance.
        assertEquals(16.09, AppPreferences.getSelectedRadius(), 0.0)
        // Each legacy key, the password included, must be gone from the old file. The key name
        // serves as the failure message.
        for (key in listOf("location", "_selectedRadius", "password", "_IsDiscoverTabPreferred")) assertFalse(key, prefs.contains(key))
        assertNull(AppPreferences.getCurrentServer())
        // With the stored server cleared, the session's server URL is the one named by the
        // app.server.url system property.
        assertEquals(System.getProperty("app.server.url"), SessionState.server!!.url)
        // The API the application holds must be the same object as the session's authenticated
        // instance, not an equal one.
        assertSame(app.tooGoodToGoApi, SessionState.authenticatedInstance)
    }

    @Test
    fun goingToTheBackgroundRunsTheStartupActionAndPostsImpressions() {
        val graph = TestGraph()
        // The object graph MainApplication built at start, now with a signed-in user.
        val tracker = graph.support.graph.impressionTracker.get() as ImpressionTracker
        tracker.addImpression(
            ImpressionEvent("", itemId = "702", contextType = ImpressionContextType.LIST, position = 1, pageName = null,
                itemPrice = 299, quantity = 2, storeId = "501", storeName = null, itemName = null, sourceUrl = null, country = "GB")
        )
        // The DAO call suspends, so it runs blocking on the IO dispatcher inside the poll. The app
        // goes to the background only once the item table holds rows.
        graph.waitFor { graph.db.itemDao().let { dao -> kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) { dao.getAll() } }.isNotEmpty() }

        (graph.context as MainApplication).appLifecycleListener.onStop(ProcessLifecycleOwner.get())

        val backend = graph.support.backend
        // All three must appear. Both calls carry the signed-in user's token, and the impression
        // added above is posted as an ITEM_IMPRESSION event.
        graph.waitFor {
            backend.log.contains("POST /api/app/v1/onStartup with a token") && backend.log.contains("POST /api/order/v7/active with a token") &&
                backend.trackedEvents.any { it.str("eventType") == "ITEM_IMPRESSION" }
        }
        graph.close()
    }
}
