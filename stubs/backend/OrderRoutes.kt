// The order and impact endpoints of the stand-in backend, over the orders of seed-orders.json.
package stubs.backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import java.math.BigDecimal
import java.time.Instant
import java.time.temporal.ChronoUnit

fun StubBackend.orderRoutes() {
    val seed = Json.parseToJsonElement(StubBackend::class.java.getResource("/seed-orders.json")!!.readText()).jsonObject
    // The seed gives times in minutes from the backend's start; they are kept as epoch milliseconds.
    val start = clock()
    val orders = seed["orders"]!!.jsonArray.associateTo(this.orders) { element ->
        val o = element.jsonObject
        o.str("orderId")!! to JsonObject(o + listOf("purchased", "pickupStart", "pickupEnd").associateWith {
            JsonPrimitive(start + o[it + "Minutes"]!!.jsonPrimitive.long * 60_000)
        })
    }

    fun iso(millis: Long) = Instant.ofEpochMilli(millis).truncatedTo(ChronoUnit.SECONDS).toString()
    fun JsonObject.millis(key: String) = this[key]!!.jsonPrimitive.long
    fun JsonObject.state() = str("state")!!
    fun update(o: JsonObject, vararg changes: Pair<String, JsonElement>) {
        orders[o.str("orderId")!!] = JsonObject(o + changes)
    }
    // The signed-in user's own orders, newest purchase first; a body naming another user is refused.
    fun userOrders(call: Call): List<JsonObject> {
        if (call.body.containsKey("userId") && call.body.str("userId") != call.userId) throw Reply(403)
        return orders.values.filter { it.str("userId") == call.userId }.sortedByDescending { it.millis("purchased") }
    }
    fun own(call: Call) = orders[call.params[0]]?.takeIf { it.str("userId") == call.userId }
        ?: throw Reply(404, error("ORDER_NOT_FOUND"))
    fun collected(call: Call): List<JsonObject> {
        if (call.params[0] != call.userId) throw Reply(403)
        return userOrders(call).filter { it.state() == "REDEEMED" }
    }

    fun interval(o: JsonObject) = buildJsonObject {
        put("intervalStart", iso(o.millis("pickupStart")))
        put("intervalEnd", iso(o.millis("pickupEnd")))
    }
    fun order(o: JsonObject) = buildJsonObject {
        put("orderId", o.str("orderId"))
        put("state", o.state())
        put("orderType", o.str("orderType"))
        put("itemId", o.str("itemId"))
        put("storeName", stores[o.str("storeId")]?.str("storeName"))
        put("totalPrice", o["price"]!!)
        put("pickupInterval", interval(o))
        // An order is redeemed at the store during its pickup.
        put("redeemInterval", interval(o))
        put("purchaseTime", iso(o.millis("purchased")))
    }
    fun brief(o: JsonObject) = buildJsonObject {
        put("orderId", o.str("orderId"))
        put("orderState", o.state())
        put("orderType", o.str("orderType"))
        put("timeInterval", interval(o))
        put("briefItemInfo", buildJsonObject { put("itemName", (items[o.str("itemId")] ?: deliveryItems[o.str("itemId")])?.str("name")) })
        put("briefStoreInfo", buildJsonObject { put("storeDisplayName", stores[o.str("storeId")]?.str("storeName")) })
        // A collected order can be rated once.
        put("briefRatingInfo", buildJsonObject {
            put("isRateable", o.state() == "REDEEMED" && o["rated"]?.jsonPrimitive?.boolean != true)
        })
        o.str("cancelledBy")?.let { by -> put("briefRefundOrCancelInfo", buildJsonObject { put("cancellingUserType", by) }) }
    }
    fun page(list: List<JsonObject>, item: (JsonObject) -> JsonObject) = buildJsonObject {
        put("currentServerTime", iso(clock()))
        put("orderList", JsonArray(list.map(item)))
    }
    fun paging(call: Call, key: String) = call.body["paging"]?.jsonObject?.get(key)?.jsonPrimitive?.int

    route("POST", "api/order/v7/active") { call -> page(userOrders(call).filter { it.state() == "ACTIVE" }, ::order) }
    route("POST", "api/order/v7/inactive") { call ->
        val size = paging(call, "pageSize") ?: 20
        page(userOrders(call).filter { it.state() != "ACTIVE" }.drop((paging(call, "pageIndex") ?: 0) * size).take(size), ::order)
    }
    route("POST", "api/order/v7/") { call ->
        page(userOrders(call).drop(paging(call, "offset") ?: 0).take(paging(call, "pageSize") ?: 20), ::brief)
    }
    // Only an active order whose pickup has not started can be cancelled.
    route("POST", "api/order/v7/{}/cancel") { call ->
        val o = own(call)
        if (o.state() != "ACTIVE" || clock() >= o.millis("pickupStart")) throw Reply(400, error("ORDER_NOT_CANCELLABLE"))
        update(o, "state" to JsonPrimitive("CANCELLED"), "cancelledBy" to JsonPrimitive("USER"))
        buildJsonObject { put("state", "CANCELLED") }
    }
    // Only an active order inside its redeem window is redeemed.
    route("POST", "api/order/v7/{}/redeem") { call ->
        val o = own(call)
        val redeemable = o.state() == "ACTIVE" && clock() in o.millis("pickupStart")..o.millis("pickupEnd")
        if (redeemable) update(o, "state" to JsonPrimitive("REDEEMED"))
        buildJsonObject { put("state", if (redeemable) "REDEEMED" else "NOT_REDEEMABLE") }
    }
    // The user could not collect an active order once its pickup had started.
    route("POST", "api/order/v7/{}/markNotCollected") { call ->
        val o = own(call)
        if (o.state() != "ACTIVE" || clock() < o.millis("pickupStart")) throw Reply(400, error("ORDER_NOT_MARKABLE"))
        update(o, "state" to JsonPrimitive("NOT_COLLECTED"))
        null
    }
    // A collected order is rated once; the rating is kept with the order.
    route("POST", "api/order/v7/{}/rate") { call ->
        val o = own(call)
        if (o.state() != "REDEEMED" || o["rated"]?.jsonPrimitive?.boolean == true) throw Reply(400, error("ORDER_NOT_RATEABLE"))
        update(o, "rated" to JsonPrimitive(true), "rating" to call.body)
        null
    }
    route("POST", "api/order/v7/{}/status") { call -> buildJsonObject { put("state", own(call).state()) } }
    route("POST", "api/order/v7/{}") { call -> buildJsonObject { put("order", order(own(call))) } }

    // What the user saved with the orders they collected: the items' value less what they paid.
    fun moneySaved(collected: List<JsonObject>) = buildJsonObject {
        val saved = collected.sumOf {
            BigDecimal(it["itemValue"]!!.jsonPrimitive.content) - BigDecimal(it["price"]!!.jsonObject["value"]!!.jsonPrimitive.content)
        }
        put("currency", collected.firstOrNull()?.get("price")?.jsonObject?.str("currency"))
        put("value", saved.toDouble())
    }
    fun co2eSaved(collected: List<JsonObject>) = collected.sumOf { it["co2e"]!!.jsonPrimitive.double }
    route("POST", "api/impact/v1/{}/moneySaved") { call -> buildJsonObject { put("moneySaved", moneySaved(collected(call))) } }
    route("POST", "api/impact/v1/{}/co2eSaved") { call -> buildJsonObject { put("co2eSaved", co2eSaved(collected(call))) } }
    // The me page's impact: the bags collected and what they saved.
    route("POST", "api/user/v2/mePage") { call ->
        val collected = userOrders(call).filter { it.state() == "REDEEMED" }
        buildJsonObject {
            put("userImpactResponse", buildJsonObject {
                put("magicBagCount", collected.size)
                put("moneySaved", moneySaved(collected))
                put("co2eSaved", co2eSaved(collected))
            })
        }
    }
    payRoutes(orders, start)
}
