// The me page's settings on the stand-in backend: push notification settings (the hidden stores come with the user).
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

fun StubBackend.meRoutes() {
    // Each user's push notification settings, from the seed's defaults until they change them.
    val pushSettings = HashMap<String, JsonArray>()
    fun pushSettingsOf(call: Call) = pushSettings.getOrPut(call.userId!!) { seed["pushNotificationSettings"]!!.jsonArray }

    route("POST", "api/user/v2/getPushNotificationSettings") { call ->
        buildJsonObject { put("settings", pushSettingsOf(call)) }
    }
    route("POST", "api/user/v2/updatePushNotificationSettings") { call ->
        val known = pushSettingsOf(call).map { it.jsonObject.str("type") }
        val asked = call.body["settings"]!!.jsonArray
        if (asked.any { it.jsonObject.str("type") !in known }) throw Reply(400, error("UNKNOWN_SETTING"))
        pushSettings[call.userId!!] = asked
        buildJsonObject { put("settings", asked) }
    }
}
