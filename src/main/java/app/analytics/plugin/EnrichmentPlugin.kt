package app.analytics.plugin

import com.amplitude.core.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.platform.Plugin as AnalyticsPlugin
import com.amplitude.core.platform.Plugin.Type as PluginType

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
