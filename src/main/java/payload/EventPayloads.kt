package payload

import android.os.Bundle
import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import org.json.JSONArray

object EventPayloads {
    /**
     * The bundle the on-device receiver takes: the event kind and the app id, and for custom events
     * the events as a JSON array. Custom events with none to send give null.
     */
    @JvmStatic
    fun buildEventsBundle(eventType: RemoteServiceWrapper.EventType?, applicationId: String?, events: List<*>?): Bundle? {
        val bundle = Bundle()
        bundle.putString("event", eventType.toString())
        bundle.putString("app_id", applicationId)
        if (eventType == RemoteServiceWrapper.EventType.CUSTOM_APP_EVENTS) {
            val array = JSONArray()
            events?.filterIsInstance<AppEvent>()?.forEach { array.put(it.jsonObject) }
            if (array.length() == 0) return null
            bundle.putString("custom_events", array.toString())
        }
        return bundle
    }
}
