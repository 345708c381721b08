package app.analytics.plugin

import com.amplitude.core.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin
import com.amplitude.eventbridge.Event
import com.amplitude.eventbridge.EventBridge
import com.amplitude.eventbridge.EventBridgeContainer
import com.amplitude.eventbridge.EventChannel

class IdentifyBridgePlugin : Plugin {
    override val type = Plugin.Type.Before
    override lateinit var amplitude: Amplitude
    lateinit var eventBridge: EventBridge

    override fun setup(amplitude: Amplitude) {
        this.amplitude = amplitude
        val instanceName = amplitude.configuration.instanceName
        // One registry per instance name, shared across plugins
        // Creating the registry inside the lock gives all plugins with the same instance name
        // one shared registry and channel.
        val registry = EventBridgeContainer.getInstance(instanceName)
        this.eventBridge = registry.eventBridge
    }

    override fun execute(event: BaseEvent): BaseEvent {
        val identify = event.userProperties
        // Only events that carry user properties are forwarded to the bridge. Every event is
        // returned unchanged either way.
        if (identify != null) {
            val bridge = eventBridge
            val payload = Event(
                eventType = event.eventType,
                eventProperties = event.eventProperties,
                userProperties = event.userProperties,
                groups = event.groups,
                groupProperties = event.groupProperties
            )
            // The queue is looked up or created under the bridge lock, so concurrent calls never
            // create two IDENTIFY queues. The offer then runs outside the lock.
            bridge.sendEvent(EventChannel.IDENTIFY, payload)
        }
        return event
    }
}
