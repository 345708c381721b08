// Vouchers and the demographics answers of the stand-in backend; seeded from seed-vouchers.json.
package stubs.backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

fun StubBackend.voucherRoutes() {
    val seed = Json.parseToJsonElement(StubBackend::class.java.getResource("/seed-vouchers.json")!!.readText()).jsonObject
    val vouchers = seed["vouchers"]!!.jsonArray.mapTo(mutableListOf()) { it.jsonObject }
    val codes = seed["codes"]!!.jsonArray.associateBy { it.jsonObject.str("code")!! }
    val redeemedBy = codes.mapValuesTo(HashMap()) { (_, code) ->
        code.jsonObject["redeemedBy"]!!.jsonArray.mapTo(mutableSetOf()) { it.jsonPrimitive.content }
    }

    fun ownVoucher(call: Call) = vouchers.firstOrNull { it.str("id") == call.params[0] && it.str("userId") == call.userId }
        ?: throw Reply(404, error("VOUCHER_NOT_FOUND"))
    fun askedForSelf(call: Call) {
        if (call.body.str("userId") != call.userId) throw Reply(403)
    }

    route("POST", "api/voucher/v3/") { call ->
        askedForSelf(call)
        buildJsonObject { put("vouchers", JsonArray(vouchers.filter { it.str("userId") == call.userId })) }
    }
    // Registered before "{}", which would match "add" as a voucher id.
    route("POST", "api/voucher/v3/add") { call ->
        val code = codes[call.body.str("code")]?.jsonObject ?: return@route buildJsonObject { put("state", "NOT_VALID") }
        val users = redeemedBy[code.str("code")]!!
        val state = when {
            call.userId in users -> "ALREADY_USED"
            users.size >= code["seats"]!!.jsonPrimitive.int -> "NO_SEATS_LEFT"
            else -> "OK"
        }
        buildJsonObject {
            put("state", state)
            code["voucher"]!!.jsonObject["type"]?.let { put("type", it) }
            if (state == "OK") {
                users.add(call.userId!!)
                val voucher = JsonObject(code["voucher"]!!.jsonObject + mapOf(
                    "id" to JsonPrimitive("v-${code.str("code")!!.lowercase()}-${call.userId}"),
                    "userId" to JsonPrimitive(call.userId),
                ))
                vouchers.add(voucher)
                put("voucherDetails", withState(voucher))
            }
        }
    }
    route("POST", "api/voucher/v3/{}") { call -> withState(ownVoucher(call)) }
    route("POST", "api/voucher/v3/{}/storeFilterList") { call ->
        val voucher = ownVoucher(call)
        val stores = JsonArray(voucher["storeIds"]?.jsonArray.orEmpty().map { id ->
            buildJsonObject {
                put("storeId", id)
                put("name", stores[id.jsonPrimitive.content]!!.str("storeName"))
            }
        })
        buildJsonObject {
            when (voucher.str("filterType")) {
                "WHITELIST" -> put("whitelist", stores)
                "BLACKLIST" -> put("blacklist", stores)
            }
        }
    }
    route("POST", "api/user/demographics/update") { call ->
        users[call.userId!!] = JsonObject(user(call) + call.body)
        null
    }
}

/** [voucher] with its state now: pending before its start, expired after its end, used with no meals left, else active. */
private fun withState(voucher: JsonObject): JsonObject {
    val now = java.time.Instant.now()
    val state = when {
        voucher.str("validFrom")?.let { now < java.time.Instant.parse(it) } == true -> "PENDING"
        voucher.str("validTo")?.let { now > java.time.Instant.parse(it) } == true -> "EXPIRED"
        (voucher["itemsLeft"]?.jsonPrimitive?.int ?: 0) == 0 -> "USED"
        else -> "ACTIVE"
    }
    return JsonObject(voucher + ("state" to JsonPrimitive(state)))
}
