// The me page's settings on the stand-in backend: push notification settings, and unlocking a hidden store by
// its code (seed-items.json's hiddenCode), which adds it to the hidden stores that come with the user.
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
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
    route("POST", "api/hiddenstore/v2/unlock") { call ->
        val store = call.body.str("code")?.let { code -> stores.values.firstOrNull { it.str("hiddenCode") == code } }
            ?: throw Reply(400, error("INVALID_CODE"))
        val hidden = buildJsonObject {
            put("storeId", store.str("storeId"))
            put("storeName", store.str("storeName"))
        }
        val known = user(call)["hiddenStores"]?.jsonArray.orEmpty()
        if (known.none { it.jsonObject.str("storeId") == hidden.str("storeId") }) {
            users[call.userId!!] = JsonObject(user(call) + ("hiddenStores" to JsonArray(known + hidden)))
        }
        hidden
    }
}
