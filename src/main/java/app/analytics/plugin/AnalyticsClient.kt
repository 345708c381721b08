package app.analytics.plugin

import kotlinx.coroutines.launch
import u7.Amplitude
import v7.BaseEvent
import w7.BasePlugin
import w7.EventType
import w7.Pipeline
import w7.PipelineEvent
import x7.IdentifyInterceptor

class AnalyticsClient : BasePlugin() {
    lateinit var pipeline: Pipeline
    lateinit var identifyInterceptor: IdentifyInterceptor

    override fun setup(amplitude: Amplitude) {
        this.amplitude = amplitude
        timeline.amplitude = amplitude

        val pipeline = Pipeline(amplitude)
        this.pipeline = pipeline

        // Marks the pipeline as running and launches its worker coroutines
        pipeline.start()

        // The interceptor receives this client as its last argument.
        val identifyInterceptStorage = amplitude.identifyInterceptStorage
        identifyInterceptor = IdentifyInterceptor(
            identifyInterceptStorage,
            amplitude,
            amplitude.logger,
            amplitude.configuration,
            this
        )
        val identifyBridgePlugin = IdentifyBridgePlugin()
        // amplitude is assigned directly here, and setup is not called before the plugin is added.
        identifyBridgePlugin.amplitude = this.amplitude
        timeline.add(identifyBridgePlugin)
    }

    fun track(event: BaseEvent) {
        // An event with neither userId nor deviceId is logged and dropped. It never reaches the
        // interceptor.
        if (event.userId == null && event.deviceId == null) {
            amplitude.logger.warn(
                event.eventType + "Event is invalid for missing " +
                        "information like userId and deviceId. Dropping event: "
            )
            return
        }
        // Interception and enqueueing run asynchronously in Amplitude's scope, so track returns
        // before the event is queued.
        amplitude.scope.launch(amplitude.context) {
            val interceptedEvent = identifyInterceptor.intercept(event)
            // A null result from the interceptor means nothing is sent for this event.
            if (interceptedEvent != null) {
                // If trySend fails, the event is lost without any log.
                pipeline.writeChannel.trySend(
                    PipelineEvent(
                        type = EventType.EVENT,
                        event = interceptedEvent
                    )
                )
            }
        }
    }
}
