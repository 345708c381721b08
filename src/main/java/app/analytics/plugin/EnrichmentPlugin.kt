package app.analytics.plugin

import u7.Amplitude
import v7.BaseEvent
import w7.AnalyticsPlugin
import w7.PluginType

class EnrichmentPlugin: AnalyticsPlugin {
    override val type: PluginType = PluginType.Enrichment
    override lateinit var amplitude: Amplitude

    override fun setup(amplitude: Amplitude) {
        this.amplitude = amplitude
    }

    /**
     * Every event passes through unchanged. This plugin only keeps the Amplitude reference given
     * in setup.
     */
    override fun execute(event: BaseEvent): BaseEvent {
        return event
    }
}
