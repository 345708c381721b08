package app.analytics.plugin

import a8.BridgeChannel
import a8.BridgeChannelType
import a8.BridgeEventPayload
import a8.BridgeEventQueue
import a8.BridgeRegistry
import u7.Amplitude
import v7.BaseEvent
import w7.AnalyticsPlugin
import w7.PluginType
import n7.Configuration
import kotlin.synchronized

class IdentifyBridgePlugin : AnalyticsPlugin {
    override val type = PluginType.Before
    override lateinit var amplitude: Amplitude
    lateinit var eventBridge: BridgeChannel

    override fun setup(amplitude: Amplitude) {
        this.amplitude = amplitude
        // Throws ClassCastException if the configuration is not a Configuration.
        val instanceName = (amplitude.configuration as Configuration).instanceName
        // One registry per instance name, shared across plugins
        val registry = synchronized(BridgeRegistry.lock) {
            // Creating the registry inside the lock gives all plugins with the same instance name
            // one shared registry and channel.
            BridgeRegistry.instances.getOrPut(instanceName) { BridgeRegistry() }
        }
        this.eventBridge = registry.channel
    }

    override fun execute(event: BaseEvent): BaseEvent {
        val identify = event.userProperties
        // Only events that carry user properties are forwarded to the bridge. Every event is
        // returned unchanged either way.
        if (identify != null) {
            val bridge = eventBridge
            val payload = BridgeEventPayload(
                eventType = event.eventType,
                eventProperties = event.eventProperties,
                identify = event.userProperties,
                groups = event.groups,
                groupIdentify = event.groupProperties
            )
            // The queue is looked up or created under the channel lock, so concurrent calls never
            // create two IDENTIFY queues. The offer below runs outside the lock.
            val queue = synchronized(bridge.lock) {
                bridge.queues.getOrPut(BridgeChannelType.IDENTIFY) { BridgeEventQueue() }
            }
            queue.offer(payload)
        }
        return event
    }
}
