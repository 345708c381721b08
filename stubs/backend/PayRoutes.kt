// The checkout endpoints of the stand-in backend: reservations on the items' stock (store and delivery items), payments and aborts.
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import java.math.BigDecimal
import java.util.UUID

/**
 * Reserving takes stock from the item and paying turns the reservation into an active order of
 * [orders]. A payment answers unpaid unless its order is in [StubBackend.paidOrders], which only a
 * test's own call fills: this backend takes no money. Aborting gives the stock back.
 */
fun StubBackend.payRoutes(orders: MutableMap<String, JsonObject>, start: Long) {
    val reservations = HashMap<String, JsonObject>()
    val payments = HashMap<String, JsonObject>()

    fun item(id: String) = items[id] ?: deliveryItems[id] ?: throw Reply(404, error("ITEM_NOT_FOUND"))
    fun stock(itemId: String, change: Int) {
        val item = item(itemId)
        val stock = if (itemId in items) items else deliveryItems
        stock[itemId] = JsonObject(item + ("itemsAvailable" to JsonPrimitive(item["itemsAvailable"]!!.jsonPrimitive.int + change)))
    }
    fun reservation(call: Call) = reservations[call.params[0]]?.takeIf { it.str("userId") == call.userId }
        ?: throw Reply(404, error("ORDER_NOT_FOUND"))
    // A delivery item has no pickup window: its order's times are the backend's start.
    fun minutes(item: JsonObject, key: String) = start + (item[key]?.jsonPrimitive?.long ?: 0) * 60_000

    route("POST", "api/order/v7/create/{}") { call ->
        val item = item(call.params[0])
        val count = call.body["itemCount"]?.jsonPrimitive?.int ?: 1
        if (count < 1 || count > item["itemsAvailable"]!!.jsonPrimitive.int) return@route buildJsonObject { put("state", "SOLD_OUT") }
        stock(item.str("itemId")!!, -count)
        val price = item["price"]!!.jsonObject
        val value = BigDecimal.valueOf(price["minorUnits"]!!.jsonPrimitive.long * count, price["decimals"]!!.jsonPrimitive.int).toDouble()
        val total = buildJsonObject { put("currency", price.str("code")); put("value", value) }
        val orderId = UUID.randomUUID().toString()
        reservations[orderId] = buildJsonObject {
            put("orderId", orderId)
            put("userId", call.userId)
            put("storeId", item.str("storeId"))
            put("itemId", item.str("itemId"))
            put("orderType", if (item.str("itemId") in deliveryItems) "MANUFACTURER" else "MAGICBAG")
            put("quantity", count)
            put("price", total)
            put("itemValue", value)
            put("co2e", 0.0)
            put("pickupStart", minutes(item, "pickupStartMinutes"))
            put("pickupEnd", minutes(item, "pickupEndMinutes"))
        }
        buildJsonObject {
            put("state", "SUCCESS")
            put("orderId", orderId)
            put("totalPrice", total)
        }
    }
    route("POST", "api/paymentMethod/v1/item/{}") { call ->
        item(call.params[0])
        buildJsonObject {
            put("paymentMethods", JsonArray(listOf("adyenPaymentMethod" to "CREDITCARD", "braintreePaymentMethod" to "VENMO").map { (provider, type) ->
                buildJsonObject { put("providerType", provider); put("paymentType", type); put("isPreferred", type == users[call.userId]?.str("preferredPaymentType")) }
            }))
        }
    }
    route("POST", "api/order/v7/{}/pay") { call ->
        val o = reservation(call)
        val orderId = o.str("orderId")!!
        val paid = orderId in paidOrders
        if (paid) {
            reservations.remove(orderId)
            orders[orderId] = JsonObject(o + mapOf("state" to JsonPrimitive("ACTIVE"), "purchased" to JsonPrimitive(clock())))
        }
        val payment = buildJsonObject {
            put("paymentId", UUID.randomUUID().toString())
            put("orderId", orderId)
            put("userId", call.userId)
            put("paymentProvider", call.body.str("paymentProvider"))
            put("state", if (paid) "CAPTURED" else "FAILED")
        }
        payments[payment.str("paymentId")!!] = payment
        payment
    }
    route("POST", "api/order/v7/{}/abort") { call ->
        val o = reservation(call)
        reservations.remove(o.str("orderId"))
        stock(o.str("itemId")!!, o["quantity"]!!.jsonPrimitive.int)
        buildJsonObject { put("state", "ABORTED") }
    }
    route("POST", "api/payment/v3/{}") { call ->
        payments[call.params[0]]?.takeIf { it.str("userId") == call.userId } ?: throw Reply(404, error("PAYMENT_NOT_FOUND"))
    }
}
