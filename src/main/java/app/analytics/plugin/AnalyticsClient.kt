/*
 * Sends events through an identify interceptor into this client's own event pipeline. setup builds
 * and starts the pipeline, then the interceptor, which keeps a reference to this client so its
 * flushes can reach the pipeline. setup must finish before track or any flush runs, or the
 * lateinit fields throw. SET-only identifies are held in storage and sent later as one transfer
 * event, and other events first flush those held identifies so they reach the pipeline ahead of
 * them.
 */
package app.analytics.plugin

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.amplitude.common.Logger
import com.amplitude.core.Amplitude
import com.amplitude.core.Configuration
import com.amplitude.core.Constants
import com.amplitude.core.Storage
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.events.IdentifyOperation
import com.amplitude.core.platform.DestinationPlugin
import com.amplitude.core.platform.EventPipeline
import com.amplitude.core.platform.intercept.IdentifyInterceptStorageHandler
import java.util.concurrent.atomic.AtomicBoolean

class AnalyticsClient : DestinationPlugin() {
    lateinit var pipeline: EventPipeline
    lateinit var identifyInterceptor: IdentifyInterceptor

    override fun setup(amplitude: Amplitude) {
        this.amplitude = amplitude
        super.setup(amplitude)

        val pipeline = EventPipeline(amplitude)
        this.pipeline = pipeline

        // Marks the pipeline as running and launches its worker coroutines
        pipeline.start()

        val identifyInterceptStorage = amplitude.identifyInterceptStorage
        identifyInterceptor = IdentifyInterceptor(
            identifyInterceptStorage,
            amplitude,
            amplitude.logger,
            amplitude.configuration,
            this
        )
        val identifyBridgePlugin = IdentifyBridgePlugin()
        identifyBridgePlugin.amplitude = this.amplitude
        add(identifyBridgePlugin)
    }

    override fun track(event: BaseEvent): BaseEvent? {
        if (event.userId == null && event.deviceId == null) {
            amplitude.logger.warn(
                event.eventType + "Event is invalid for missing " +
                        "information like userId and deviceId. Dropping event: "
            )
            return event
        }
        // Interception and queueing run in a coroutine on the storage IO dispatcher, so track
        // returns before the event reaches the pipeline; a null result means the interceptor kept
        // the event in storage, and nothing is queued.
        amplitude.amplitudeScope.launch(amplitude.storageIODispatcher) {
            val interceptedEvent = identifyInterceptor.intercept(event)
            if (interceptedEvent != null) {
                pipeline.put(interceptedEvent)
            }
        }
        return event
    }
}

// Stands in for the SDK's identify interceptor, whose transfers can only go to the SDK's own final destination class.
class IdentifyInterceptor(
    private val storage: Storage,
    private val amplitude: Amplitude,
    private val logger: Logger,
    private val configuration: Configuration,
    private val client: AnalyticsClient
) {
    /**
     * Guards the delayed batch flush: only the caller that flips it from false to true schedules
     * one, and SET identifies that arrive within that interval just join storage.
     */
    private val transferScheduled = AtomicBoolean(false)
    private val identifySet = AtomicBoolean(false)
    /**
     * Last seen ids, compared with each event to detect an identity change; identifySet records
     * whether they have been seeded yet.
     */
    private var userId: String? = null
    private var deviceId: String? = null
    private val storageHandler =
        IdentifyInterceptStorageHandler.getIdentifyInterceptStorageHandler(storage, logger, amplitude)

    suspend fun intercept(event: BaseEvent): BaseEvent? {
        // Without a storage handler nothing is intercepted, and every event passes through
        // unchanged.
        val handler = storageHandler ?: return event
        // Held identifies belong to the previous identity, so they are transferred before this
        // event is handled.
        if (isIdentityUpdated(event)) flush()
        when (event.eventType) {
            Constants.IDENTIFY_EVENT -> {
                if (isActionOnly(event, IdentifyOperation.SET) && event.groups.isNullOrEmpty()) {
                    try {
                        storage.writeEvent(event)
                    } catch (e: Exception) {
                        logger.error("Error when intercepting identifies\n${e.stackTraceToString()}")
                    }
                    amplitude.amplitudeScope.launch(amplitude.storageIODispatcher) {
                        if (!transferScheduled.getAndSet(true)) {
                            delay(configuration.identifyBatchIntervalMillis)
                            flush()
                            transferScheduled.set(false)
                        }
                    }
                    // Returning null keeps the SET-only identify out of the pipeline; it leaves
                    // storage later as part of a transfer event.
                    return null
                }
                if (isActionOnly(event, IdentifyOperation.CLEAR_ALL)) {
                    handler.clearIdentifyIntercepts()
                    return event
                }
                // Any other identify first releases the held ones, which keeps their order
                // relative to it.
                flush()
            }
            Constants.GROUP_IDENTIFY_EVENT -> {}
            else -> flush()
        }
        return event
    }

    suspend fun flush() {
        storageHandler?.getTransferIdentifyEvent()?.let { client.pipeline.put(it) }
    }

    private fun isActionOnly(event: BaseEvent, action: IdentifyOperation): Boolean {
        val properties = event.userProperties ?: return false
        // True only when the map has exactly one key and that key is the operation's; a map
        // holding SET plus another operation gives false.
        return properties.size == 1 && properties.containsKey(action.operationType)
    }

    private fun isIdentityUpdated(event: BaseEvent): Boolean {
        // The first event seeds both ids and counts as an update. Example: events (u1,d1),
        // (u1,d1), (u2,d1) give true, false, true, and u2 is stored after the third.
        if (!identifySet.getAndSet(true)) {
            userId = event.userId
            deviceId = event.deviceId
            return true
        }
        var updated = false
        if (event.userId != userId) {
            userId = event.userId
            updated = true
        }
        if (event.deviceId != deviceId) {
            deviceId = event.deviceId
            updated = true
        }
        return updated
    }
}
