// The item, store, discover, favourite and location endpoints, on the stores and items of seed-items.json
// (and, for the discover cards, the orders, the users and the delivery items of seed-manu.json).
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

private class SeedPoint(val latitude: Double, val longitude: Double)

private fun JsonObject.num(key: String) = (this[key] as? JsonPrimitive)?.doubleOrNull
private fun JsonObject.int(key: String) = (this[key] as? JsonPrimitive)?.intOrNull
private fun JsonObject.flag(key: String) = (this[key] as? JsonPrimitive)?.booleanOrNull ?: false
private fun JsonObject.strings(key: String) = (this[key] as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty()
private fun JsonObject.point(key: String) = (this[key] as? JsonObject)?.let { SeedPoint(it.num("latitude")!!, it.num("longitude")!!) }
private fun latLng(p: SeedPoint) = buildJsonObject { put("latitude", p.latitude); put("longitude", p.longitude) }

/** How far from a store the service is live, in km. */
private const val LIVE_AREA_KM = 200.0

/** Great-circle distance in kilometres (haversine). */
private fun distanceKm(a: SeedPoint, b: SeedPoint): Double {
    val dLat = Math.toRadians(b.latitude - a.latitude)
    val dLng = Math.toRadians(b.longitude - a.longitude)
    val h = sin(dLat / 2).pow(2) + cos(Math.toRadians(a.latitude)) * cos(Math.toRadians(b.latitude)) * sin(dLng / 2).pow(2)
    return 2 * 6371.0 * asin(sqrt(h))
}

/** An item bucket of the discover screen: its filler name, display type, title and which items it holds. */
private class DiscoverItemBucket(val filler: String, val displayType: String, val title: String, val holds: (JsonObject, Boolean) -> Boolean)

fun StubBackend.itemRoutes() {
    // Pickup windows are minutes from the moment the backend started.
    val startedAt = clock()

    fun favoritesOf(call: Call) = favorites.getOrPut(call.userId!!) { mutableSetOf() }
    fun storeOf(item: JsonObject) = stores[item.str("storeId")]!!
    fun where(store: JsonObject) = SeedPoint(store.num("latitude")!!, store.num("longitude")!!)
    fun distance(item: JsonObject, origin: SeedPoint?) = origin?.let { distanceKm(it, where(storeOf(item))) }
    fun available(item: JsonObject) = item.int("itemsAvailable")!! > 0
    fun pickupAt(item: JsonObject, key: String) = startedAt + item.int(key)!! * 60_000L
    fun collectableNow(item: JsonObject) = clock() in pickupAt(item, "pickupStartMinutes")..pickupAt(item, "pickupEndMinutes")
    fun item(call: Call) = items[call.params[0]] ?: throw Reply(404, error("ITEM_NOT_FOUND"))

    fun storeJson(store: JsonObject, origin: SeedPoint?, withItems: List<JsonElement>? = null) = buildJsonObject {
        put("storeId", store.str("storeId"))
        put("storeName", store.str("storeName"))
        put("storeCategory", store.str("storeCategory"))
        putJsonObject("storeLocation") {
            putJsonObject("address") {
                put("addressLine", store.str("addressLine"))
                put("city", store.str("city"))
            }
            put("latLngInfo", latLng(where(store)))
        }
        origin?.let { put("distance", distanceKm(it, where(store))) }
        withItems?.let { put("items", JsonArray(it)) }
    }

    fun itemJson(item: JsonObject, call: Call, origin: SeedPoint?) = buildJsonObject {
        putJsonObject("information") {
            put("itemId", item.str("itemId"))
            put("name", item.str("name"))
            put("itemCategory", item.str("itemCategory"))
            put("dietCategories", item["dietCategories"]!!)
            put("displayPrice", item["price"]!!)
            item["value"]?.let { put("displayValue", it) }
            item["rating"]?.let { put("averageOverallRating", it) }
            item.str("description")?.let { put("description", it) }
            item["dynamicPriceInfo"]?.let { put("dynamicPriceInfo", it) }
            item.str("packagingOption")?.let { put("packagingOption", it) }
            item.str("attachmentUrl")?.let { putJsonObject("additionalItemProperties") { put("attachmentUrl", it) } }
        }
        put("store", storeJson(storeOf(item), origin))
        putJsonObject("pickupInterval") {
            put("intervalStart", Instant.ofEpochMilli(pickupAt(item, "pickupStartMinutes")).toString())
            put("intervalEnd", Instant.ofEpochMilli(pickupAt(item, "pickupEndMinutes")).toString())
        }
        // Sales end when the pickup window does.
        put("purchaseEnd", Instant.ofEpochMilli(pickupAt(item, "pickupEndMinutes")).truncatedTo(ChronoUnit.SECONDS).toString())
        put("itemsAvailable", item.int("itemsAvailable"))
        put("itemState", if (available(item)) "ITEMS_AVAILABLE" else "SOLD_OUT")
        distance(item, origin)?.let { put("distance", it) }
        put("favorite", item.str("itemId") in favoritesOf(call))
        item.str("itemType")?.let { put("itemType", it) }
        // Reservations stay blocked until minutes from the start, given to the second.
        item.int("reservationBlockedMinutes")?.let {
            put("reservationBlockedUntil", Instant.ofEpochMilli(startedAt + it * 60_000L).truncatedTo(ChronoUnit.SECONDS).toString())
        }
    }

    /** Items within radius km of origin (no limit without either) that match the category, diet, day and time filters. */
    fun near(origin: SeedPoint?, radius: Double?, filters: JsonObject?): List<JsonObject> {
        val categories = filters?.strings("itemCategories").orEmpty()
        val diets = filters?.strings("dietCategories").orEmpty()
        val days = filters?.strings("collectionDays").orEmpty()
        val fromHour = filters?.num("pickupFromHour") ?: 0.0
        val toHour = filters?.num("pickupToHour") ?: 24.0
        return items.values.filter { item ->
            val km = distance(item, origin)
            val start = Instant.ofEpochMilli(pickupAt(item, "pickupStartMinutes")).atZone(ZoneId.systemDefault())
            val today = Instant.ofEpochMilli(clock()).atZone(ZoneId.systemDefault()).toLocalDate()
            val day = when (start.toLocalDate()) { today -> "TODAY"; today.plusDays(1) -> "TOMORROW"; else -> null }
            (km == null || radius == null || radius <= 0 || km <= radius) &&
                (categories.isEmpty() || item.str("itemCategory") in categories) &&
                (diets.isEmpty() || item.strings("dietCategories").any { it in diets }) &&
                (days.isEmpty() || day in days) &&
                (start.hour + start.minute / 60.0).let { it >= fromHour && it <= toHour }
        }.sortedBy { distance(it, origin) ?: 0.0 }
    }

    /** listItems and countItems: near, then the text, stock and favourite filters, sorted. */
    fun listed(call: Call): List<JsonObject> {
        val body = call.body
        val origin = body.point("origin")
        val phrase = body.str("searchPhrase")?.lowercase()
        val mine = favoritesOf(call)
        val found = near(origin, body.num("radius"), body).filter { item ->
            (phrase == null || listOf(item.str("name")!!, storeOf(item).str("storeName")!!).any { phrase in it.lowercase() }) &&
                (!body.flag("withStockOnly") || available(item)) &&
                (!body.flag("favoritesOnly") || item.str("itemId") in mine)
        }
        return when (body.str("sortBy") ?: "RELEVANCE") {
            "DISTANCE" -> found
            "PRICE" -> found.sortedBy { it["price"]!!.jsonObject.int("minorUnits") }
            "PICKUP_TIME" -> found.sortedBy { it.int("pickupStartMinutes") }
            else -> found.sortedBy { !available(it) }
        }
    }

    fun <T> List<T>.page(page: Int, size: Int) = drop((page - 1).coerceAtLeast(0) * size).take(size)

    val itemBuckets = listOf(
        DiscoverItemBucket("Favorites", "FAVORITES", "Your favourites") { _, favorite -> favorite },
        DiscoverItemBucket("Nearby", "NEARBY", "Nearby") { item, _ -> available(item) },
        DiscoverItemBucket("CollectNow", "COLLECT_NOW", "Collect now") { item, _ -> available(item) && collectableNow(item) },
    )

    fun bucketJson(type: String, displayType: String, title: String, content: List<JsonElement>? = null) = buildJsonObject {
        put("bucketType", type)
        put("displayType", displayType)
        put("title", title)
        content?.let { put("items", JsonArray(it)) }
    }

    route("POST", "api/discover/v1/") { call ->
        val body = call.body
        val origin = body.point("origin") ?: throw Reply(400, error("NO_LOCATION"))
        val supported = body["bucketTypes"]!!.jsonArray.map { it.jsonObject }
        fun supports(type: String, displayType: String) = supported.any {
            it.str("bucketType") == type && (it["displayTypes"] == null || displayType in it.strings("displayTypes"))
        }
        val nearby = near(origin, body.num("radius"), body["filters"]?.jsonObject)
        val mine = favoritesOf(call)
        val status = when {
            nearby.isEmpty() -> "NO_ITEMS"
            nearby.none { available(it) } -> "SOLD_OUT"
            else -> "AVAILABLE"
        }
        val buckets = mutableListOf<JsonElement>()
        if (supports("ACTION", "HOW_IT_WORKS")) buckets += bucketJson("ACTION", "HOW_IT_WORKS", "How it works")
        // The invite-friends card, for a user who has an invite to share.
        if (supports("ACTION", "USER_REFERRAL") && user(call)["mobileUserReferral"] != null) {
            buckets += bucketJson("ACTION", "USER_REFERRAL", "Invite friends")
        }
        // Live only where a store lies within LIVE_AREA_KM; elsewhere the not-live-here header takes the place of the others.
        val live = stores.values.any { distanceKm(origin, where(it)) <= LIVE_AREA_KM }
        if (!live) {
            if (supports("HEADER", "NOT_LIVE_HERE")) buckets += buildJsonObject {
                put("bucketType", "HEADER")
                put("displayType", "NOT_LIVE_HERE")
                put("title", "We are not here yet")
                put("subtext", "There are no shops near this location yet. Pick another location to see what is around it.")
                put("button", "Change location")
                put("socialTitle", "Follow us")
                put("socialDescription", "Hear first when we come to your city.")
                put("socialButton", "Follow")
            }
        } else when (status) {
            "NO_ITEMS" -> if (supports("HEADER", "NOTHING_NEARBY")) buckets += bucketJson("HEADER", "NOTHING_NEARBY", "Nothing nearby")
            "SOLD_OUT" -> if (supports("HEADER", "SOLD_OUT")) buckets += bucketJson("HEADER", "SOLD_OUT", "Sold out for now")
        }
        for (bucket in itemBuckets) {
            val held = nearby.filter { bucket.holds(it, it.str("itemId") in mine) }
            if (held.isNotEmpty() && supports("ITEM", bucket.displayType)) {
                buckets += bucketJson("ITEM", bucket.displayType, bucket.title, held.map { itemJson(it, call, origin) })
            }
        }
        // Where the service is live, the cards and buckets that the seed gives cause for.
        if (live) {
            fun add(type: String, displayType: String, title: String, held: List<JsonObject>? = null, vararg more: Pair<String, JsonElement>) {
                if (supports(type, displayType)) buckets += JsonObject(bucketJson(type, displayType, title, held?.map { itemJson(it, call, origin) }) + more)
            }
            add("ACTION", "JOB_APPLICATION", "Join our team")
            // A collected order of the user's that is not rated yet.
            orders.values.firstOrNull { it.str("userId") == call.userId && it.str("state") == "REDEEMED" && !it.flag("rated") }?.let { o ->
                add("ACTION", "RATE_ORDER", "How was your order?", null, "ratingOrder" to buildJsonObject {
                    listOf("orderId", "state", "orderType", "itemId").forEach { put(it, o.str(it)) }
                    put("storeName", stores[o.str("storeId")]!!.str("storeName"))
                })
            }
            if (nearby.any { it["dynamicPriceInfo"] != null }) add("ACTION", "DYNAMIC_PRICE", "Prices drop as pickup nears")
            if (user(call)["storeReferralUrl"] != null) add("ACTION", "STORE_REFERRAL", "Know a shop with food to spare?")
            nearby.firstOrNull { it.flag("donation") }?.let { add("ACTION", "DONATION", "Donate a meal", null, "donation" to itemJson(it, call, origin)) }
            if (deliveryItems.isNotEmpty()) add("ACTION", "DELIVERY_TAB", "Delivered to your door")
            nearby.filter { it.flag("flashSale") }.takeIf { it.isNotEmpty() }?.let { add("ITEM", "FLASH_SALES", "Flash sales", it) }
            // The shops nearby, each with its first item.
            nearby.distinctBy { it.str("storeId") }.takeIf { it.isNotEmpty() }?.let { add("STORE", "STORES", "Shops nearby", it) }
        }
        buildJsonObject {
            put("discoverBuckets", JsonArray(buckets))
            put("itemAvailabilityStatus", status)
        }
    }
    route("POST", "api/discover/v1/bucket") { call ->
        val body = call.body
        val origin = body.point("origin") ?: throw Reply(400, error("NO_LOCATION"))
        val filler = body["bucket"]?.jsonObject?.str("fillerType")
        val bucket = itemBuckets.firstOrNull { it.filler.equals(filler, ignoreCase = true) } ?: throw Reply(400, error("UNKNOWN_BUCKET"))
        val paging = body["paging"]!!.jsonObject
        val mine = favoritesOf(call)
        val held = near(origin, body.num("radius"), null).filter { bucket.holds(it, it.str("itemId") in mine) }
        val page = held.drop(paging.int("from")!!).take(paging.int("size")!!)
        buildJsonObject { put("bucket", bucketJson("ITEM", bucket.displayType, bucket.title, page.map { itemJson(it, call, origin) })) }
    }

    route("POST", "api/item/v8/") { call ->
        val found = listed(call)
        val origin = call.body.point("origin")
        val pageSize = call.body.int("pageSize") ?: 20
        val page = found.page(call.body.int("page") ?: 1, pageSize)
        // Fewer than a page within the radius: the nearest beyond it fill the page, when asked for.
        val beyond = if (!call.body.flag("expandRadiusIfNotEnoughItems") || found.size >= pageSize) emptyList()
        else listed(Call(call.params, JsonObject(call.body - "radius"), call.userId)).filter { it !in found }
            .sortedBy { distance(it, origin) }.take(pageSize - found.size)
        buildJsonObject {
            put("items", JsonArray(page.map { itemJson(it, call, origin) }))
            put("itemsExpandedRadius", JsonArray(beyond.map { itemJson(it, call, origin) }))
        }
    }
    route("POST", "api/item/v8/count/") { call -> JsonPrimitive(listed(call).size) }
    route("POST", "api/item/v8/recommendations") { call ->
        val body = call.body
        val user = body.point("userLocation")
        val shown = items[body.str("displayedId")]
        val found = near(body.point("searchLocation") ?: user, body.num("radius"), null).filter {
            it != shown && (body.str("orderBy") != "STOCK_ONLY" || available(it))
        }
        // RELEVANCE puts items of the shown item's category first; the rest stay nearest first.
        val sorted = if ((body.str("sortingType") ?: "RELEVANCE") == "RELEVANCE") {
            found.sortedBy { shown == null || it.str("itemCategory") != shown.str("itemCategory") }
        } else found
        val page = sorted.page(body.int("page") ?: 1, body.int("pageSize") ?: 10)
        buildJsonObject { put("items", JsonArray(page.map { itemJson(it, call, user) })) }
    }
    route("POST", "api/item/v8/{}") { call -> itemJson(item(call), call, call.body.point("origin")) }
    route("POST", "api/user/favorite/v1/{}/update") { call ->
        val itemId = item(call).str("itemId")!!
        if (call.body.flag("isFavorite")) favoritesOf(call).add(itemId) else favoritesOf(call).remove(itemId)
        null
    }

    // The favourites as the home screen widget shows them.
    route("POST", "api/widget/v1/getfavorites") { call ->
        if (call.body.str("userId") != call.userId) throw Reply(403)
        buildJsonObject {
            put("items", JsonArray(favoritesOf(call).map { id ->
                val item = items[id]!!
                buildJsonObject {
                    put("itemId", id)
                    put("storeName", storeOf(item).str("storeName"))
                    put("itemsAvailable", item.int("itemsAvailable"))
                }
            }))
        }
    }

    route("POST", "api/store/v4/{}") { call ->
        val store = stores[call.params[0]] ?: throw Reply(404, error("STORE_NOT_FOUND"))
        val origin = call.body.point("origin")
        val own = items.values.filter { it.str("storeId") == store.str("storeId") }
        storeJson(store, origin, own.map { itemJson(it, call, origin) })
    }
    route("POST", "api/map/v1/listAllBusinessLocationPicker") {
        buildJsonObject {
            put("info", JsonArray(stores.values.map { store ->
                buildJsonObject {
                    put("storeId", store.str("storeId"))
                    put("latLngInfo", latLng(where(store)))
                }
            }))
        }
    }

    fun place(address: String?, city: String, at: SeedPoint) = buildJsonObject {
        address?.let { put("address", it) }
        put("city", city)
        put("location", latLng(at))
    }
    // Cities whose name holds the query (at the middle of their stores), then addresses that hold it.
    route("POST", "api/location/v1/search") { call ->
        val query = call.body.str("query")?.trim()?.lowercase()
        if (query.isNullOrEmpty()) throw Reply(400, error("NO_QUERY"))
        val cities = stores.values.groupBy { it.str("city")!! }.filterKeys { query in it.lowercase() }.map { (city, inCity) ->
            place(null, city, SeedPoint(inCity.map { where(it).latitude }.average(), inCity.map { where(it).longitude }.average()))
        }
        val addresses = stores.values.filter { query in it.str("addressLine")!!.lowercase() }.map {
            place(it.str("addressLine"), it.str("city")!!, where(it))
        }
        buildJsonObject { put("places", JsonArray(cities + addresses)) }
    }
    route("POST", "api/location/v1/lookup") { call ->
        val at = SeedPoint(call.body.num("latitude")!!, call.body.num("longitude")!!)
        val nearest = stores.values.minByOrNull { distanceKm(at, where(it)) }
        buildJsonObject { nearest?.let { put("place", place(it.str("addressLine"), it.str("city")!!, where(it))) } }
    }
}
