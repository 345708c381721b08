/*
 * Stores item impressions in a local table, each stamped with a session id, and sends them to the
 * backend in one batch per postImpressions call, followed by a heartbeat event once per day. A
 * DataStore holds the shared state: the current session start under SESSION_KEY and the time of
 * the last successful heartbeat under HEARTBEAT_KEY. A session start is reused for ten minutes
 * after it is written and then replaced. Stored rows are deleted only after the backend accepts
 * them.
 */
package app.tracking

import android.content.Context
import android.text.format.DateUtils
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import api.ApiService
import app.analytics.ImpressionEvent
import app.session.ImpressionDao
import app.util2.DateFormats
import com.app.tgtg.model.remote.item.requests.TrackingEventRequest
import com.app.tgtg.model.remote.item.requests.TrackingEventsRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import timber.log.Timber
import java.util.Date
import java.util.Timer
import java.util.concurrent.TimeUnit

class ImpressionTracker(
    context: Context,
    private val externalScope: CoroutineScope,
    private val apiService: ApiService,
    private val userRepository: UserRepository,
    private val impressionDao: ImpressionDao,
    private val eventDataStore: DataStore<Preferences>
) {
    companion object {
        val HEARTBEAT_KEY = longPreferencesKey("heartbeat")
        val SESSION_KEY = longPreferencesKey("session")
    }

    private var running = false

    init {
        // This is a non-daemon timer, and each tracker instance starts its own thread.
        val timer = Timer("postImpressions", false)
        // The first run is immediate, then runs repeat every 20000 ms at a fixed rate, so delayed
        // runs are caught up rather than skipped.
        timer.scheduleAtFixedRate(ImpressionTimerTask(this), 0, 20000)
    }

    suspend fun updateSession(): Long {
        val thisSessionStart = System.currentTimeMillis()
        // This reads one snapshot of the stored session start, which is null when none was ever
        // written.
        val lastSessionStart = runBlocking { eventDataStore.data.map { it[SESSION_KEY] }.firstOrNull() }
        // For example, a stored start of 0 and a current time of 600000 ms differ by exactly ten
        // minutes, so 600000 becomes the new session; at 599999 the old start is kept.
        if (lastSessionStart == null || (thisSessionStart - lastSessionStart >= TimeUnit.MINUTES.toMillis(
                10
            ))
        ) {
            // No stored session, or 10 minutes since the last one: start a new session
            eventDataStore.edit { it[SESSION_KEY] = thisSessionStart }
            return thisSessionStart
        }
        return lastSessionStart
    }

    /**
     * This returns at once, and the session lookup and insert run later on the IO dispatcher.
     */
    fun addImpression(impression: ImpressionEvent) {
        Timber.d("Adding Impression $impression")
        externalScope.launch (Dispatchers.IO) {
            impression.sessionId = updateSession().toString()
            impressionDao.insert(impression)
        }
    }

    fun postImpressions() {
        externalScope.launch (Dispatchers.IO) {
            // A missing heartbeat reads as 0L, the epoch, which isToday rejects, so a first
            // heartbeat is attempted.
            val lastHeartbeat = runBlocking {
                eventDataStore.data.map { it[HEARTBEAT_KEY] }.firstOrNull() ?: 0L
            }
            val userId = userRepository.getUserData().userId
            // Stored impressions are posted first and removed once the backend has them.
            val stored = impressionDao.getAll()
            // No request is made when nothing is stored or there is no user id, and a failed
            // request leaves the rows queued for the next call.
            if (stored.isNotEmpty() && !userId.isNullOrEmpty() &&
                apiService.trackEvents(TrackingEventsRequest(userId, stored.mapTo(mutableListOf()) { it.toTrackingEvent() })).isSuccess
            ) {
                // Only the fetched rows are deleted, so impressions inserted during the request
                // stay queued.
                impressionDao.delete(stored)
            }
            if (DateUtils.isToday(lastHeartbeat) || userId.isNullOrEmpty()) {
                Timber.d("Heartbeat already sent today or no user $userId")
                return@launch
            }
            try {
                val trackingResult = try {
                        apiService.trackEvents(
                            TrackingEventsRequest(
                                userId, mutableListOf<TrackingEventRequest>(
                                    TrackingEventRequest(
                                        "HEARTBEAT",
                                        null,
                                        DateFormats.utc.get()!!.format(Date()),
                                        DateFormats.local.get()!!.format(Date()),
                                    )
                                )
                            )
                        )
                    } catch (e: ClassCastException) {
                        Timber.e(e)
                        return@launch
                    }

                // The time is recorded only on success, so a failed heartbeat is retried on the
                // next call.
                if (trackingResult.isSuccess) {
                    val sentAt = System.currentTimeMillis()
                    eventDataStore.edit { it[HEARTBEAT_KEY] = sentAt }
                    Timber.d("Heartbeat sent..." + userId)
                }
                trackingResult.exceptionOrNull()?.also {
                    Timber.e(it, "Heartbeat not sent..." + userId)
                }
            } catch (e: ClassCastException) {
                Timber.e(e)
                return@launch
            }
        }
    }

    /**
     * Null fields are dropped and each remaining value becomes its primitive content string, so a
     * nested object or array field would make jsonPrimitive throw.
     */
    private fun ImpressionEvent.toTrackingEvent() = TrackingEventRequest(
        "ITEM_IMPRESSION",
        Json.encodeToJsonElement(ImpressionEvent.serializer(), this).jsonObject
            .filterValues { it !is JsonNull }.mapValues { it.value.jsonPrimitive.content },
        timeStampUtc,
        timeStampLocal,
    )
}
