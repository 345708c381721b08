/*
 * Tests ImpressionTracker. postImpressions sends one HEARTBEAT event per day, judged by a
 * timestamp under HEARTBEAT_KEY in the heartbeat DataStore. It also sends the impressions stored
 * through the item DAO as ITEM_IMPRESSION events and then deletes them. The tracker launches its
 * work in the graph's scope, so settle() joins every child job started after the test began, apart
 * from the long-running ones captured at construction.
 */
package app.tracking

import android.os.SystemClock
import androidx.datastore.preferences.core.edit
import app.analytics.ImpressionContextType
import app.analytics.ImpressionEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import orders.TestGraph
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.str

@RunWith(RobolectricTestRunner::class)
class ImpressionTrackerTest {
    private val graph = TestGraph()
    @Suppress("UNCHECKED_CAST")
    private val heartbeats = graph.support.graph.heartbeatStore.get() as DataStore<Preferences>
    private val tracker = graph.support.graph.impressionTracker.get() as ImpressionTracker
    private val itemDao = graph.db.itemDao()

    @After fun stop() = graph.close()

    private fun events(type: String) = graph.support.backend.trackedEvents.filter { it.str("eventType") == type }

    /** What runs in the app's scope for as long as the app does, such as the session watcher. */
    private val longRunning = graph.scope.coroutineContext[Job]!!.children.toSet()

    /** Waits for what the tracker launched. */
    private fun settle() = runBlocking { graph.scope.coroutineContext[Job]!!.children.filter { it !in longRunning }.forEach { it.join() } }

    @Test
    fun theHeartbeatGoesOnceADayAndStoredImpressionsWithIt() {
        // Android's clock, which DateUtils.isToday reads, shows today's date.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        tracker.postImpressions()
        // waitFor polls until the heartbeat arrives, and settle() then lets the rest of that call
        // finish.
        graph.waitFor { events("HEARTBEAT").size == 1 }
        settle()
        // timeUtc is expected in second precision with a Z suffix.
        assertTrue(events("HEARTBEAT").single().str("timeUtc")!!.matches(Regex("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ")))

        tracker.addImpression(
            ImpressionEvent("", itemId = "701", contextType = ImpressionContextType.DETAIL, position = 2, pageName = null,
                itemPrice = 399, quantity = 1, storeId = "501", storeName = "Corner Bakery", itemName = null, sourceUrl = null, country = "GB")
        )
        // addImpression only stores the event; one row is in the DAO and nothing is sent yet.
        settle()
        assertEquals(1, runBlocking(Dispatchers.IO) { itemDao.getAll() }.size)
        tracker.postImpressions()
        settle()
        // On the same day a second postImpressions sends no new heartbeat but does send the stored
        // impression.
        assertEquals(1, events("HEARTBEAT").size)
        val data = events("ITEM_IMPRESSION").single()["data"]!!.jsonObject
        // The position is sent as the string "2" inside the event's data object.
        assertEquals(listOf("701", "DETAIL", "2"), listOf(data.str("itemId"), data.str("contextType"), data.str("position")))
        assertTrue(runBlocking(Dispatchers.IO) { itemDao.getAll() }.isEmpty())

        // A heartbeat sent yesterday lets today's go.
        runBlocking { heartbeats.edit { it[ImpressionTracker.HEARTBEAT_KEY] = System.currentTimeMillis() - 86_400_000 } }
        tracker.postImpressions()
        settle()
        assertEquals(2, events("HEARTBEAT").size)
    }
}
