// The delivery endpoints of the stand-in backend: the delivery items page by page and one by one,
// and setting a delivery order's address.
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

fun StubBackend.manuRoutes() {
    fun itemJson(item: JsonObject) = buildJsonObject {
        val available = item["itemsAvailable"]!!.jsonPrimitive.int
        putJsonObject("information") {
            put("itemId", item.str("itemId"))
            put("name", item.str("name"))
            put("displayPrice", item["price"]!!)
            item["description"]?.let { put("description", it) }
            item["manufacturerInformation"]?.let { put("manufacturerInformation", it) }
        }
        item["pickupCountry"]?.let { country ->
            putJsonObject("store") { putJsonObject("storeLocation") { putJsonObject("address") { putJsonObject("pickupCountry") { put("isoCode", country) } } } }
        }
        put("itemsAvailable", available)
        put("itemState", if (available > 0) "ITEMS_AVAILABLE" else "SOLD_OUT")
        put("itemType", "MANUFACTURER")
    }
    fun own(call: Call) = orders[call.params[0]]?.takeIf { it.str("userId") == call.userId }
        ?: throw Reply(404, error("ORDER_NOT_FOUND"))
    fun update(o: JsonObject, vararg changes: Pair<String, JsonPrimitive>) {
        orders[o.str("orderId")!!] = JsonObject(o + changes)
    }

    // A delivery item by its id; registered before the item routes, so these ids are answered here.
    deliveryItems.keys.forEach { id -> route("POST", "api/item/v8/$id") { itemJson(deliveryItems[id]!!) } }
    // Those on sale come first, then the sold-out ones.
    route("POST", "api/manufactureritem/v1/") { call ->
        val size = call.body["pageSize"]?.jsonPrimitive?.int ?: 10
        val page = call.body["page"]?.jsonPrimitive?.int ?: 1
        val sorted = deliveryItems.values.sortedBy { it["itemsAvailable"]!!.jsonPrimitive.int == 0 }
        buildJsonObject {
            put("items", JsonArray(sorted.drop((page - 1) * size).take(size).map(::itemJson)))
            put("maxPage", maxOf(1, (sorted.size + size - 1) / size))
        }
    }
    // A delivery order is sent to an address with a country; it is set on the order.
    route("POST", "api/order/v7/{}/validateAndSetAddress") { call ->
        val o = own(call)
        val country = call.body.str("country")
        if (o.str("orderType") != "MANUFACTURER" || country.isNullOrBlank()) throw Reply(400, error("ADDRESS_NOT_VALID"))
        update(o, "deliveryCountry" to JsonPrimitive(country))
        buildJsonObject { put("valid", true) }
    }
}
