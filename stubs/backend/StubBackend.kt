// Stand-in for the app's backend API (the endpoints of api/ApiService.kt): a small HTTP server on this machine with in-memory state seeded from seed.json.
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/** A request as the handlers see it: its path parameters, JSON body and signed-in user. */
class Call(val params: List<String>, val body: JsonObject, val userId: String?)

/** An answer other than 200 with a JSON body. */
class Reply(val status: Int, val body: JsonElement? = null) : Exception()

class StubBackend(
    port: Int = 0,
    seedText: String = StubBackend::class.java.getResource("/seed.json")!!.readText(),
) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val routes = mutableListOf<Triple<String, Regex, (Call) -> JsonElement?>>()
    private val random = SecureRandom()
    val seed = Json.parseToJsonElement(seedText).jsonObject

    val url: String get() = "http://localhost:${server.address.port}/"
    /** What the server logged, oldest first: PINs and login tokens are written here. */
    val log = CopyOnWriteArrayList<String>()
    /** The server's clock in epoch milliseconds, which token expiry is measured against. */
    var clock: () -> Long = System::currentTimeMillis
    var accessTokenTtlSeconds = 3600L

    val users = seed["users"]!!.jsonArray.associateTo(LinkedHashMap()) { u ->
        u.jsonObject.str("userId")!! to u.jsonObject
    }
    private class Login(val email: String, val pin: String, val token: String, var confirmed: Boolean = false)
    private val logins = HashMap<String, Login>()
    private val accessTokens = HashMap<String, Pair<String, Long>>()
    private val refreshTokens = HashMap<String, String>()
    private val itemSeed = Json.parseToJsonElement(StubBackend::class.java.getResource("/seed-items.json")!!.readText()).jsonObject
    /** The stores and items of seed-items.json, by id. */
    val stores = itemSeed["stores"]!!.jsonArray.associate { it.jsonObject.str("storeId")!! to it.jsonObject }
    val items = itemSeed["items"]!!.jsonArray.associateTo(LinkedHashMap()) { it.jsonObject.str("itemId")!! to it.jsonObject }
    /** The delivery items of seed-manu.json, by id. */
    val deliveryItems = Json.parseToJsonElement(StubBackend::class.java.getResource("/seed-manu.json")!!.readText()).jsonObject["items"]!!
        .jsonArray.associateTo(LinkedHashMap()) { it.jsonObject.str("itemId")!! to it.jsonObject }
    /** The orders a test marked paid: only their payments answer paid. */
    val paidOrders = HashSet<String>()
    /** Each user's favourite item ids. */
    val favorites = HashMap<String, MutableSet<String>>()
    val pushTokens = HashMap<String, String>()
    /** The orders of seed-orders.json and those placed since, by id. */
    val orders = LinkedHashMap<String, JsonObject>()
    val trackedEvents = CopyOnWriteArrayList<JsonObject>()

    init {
        authRoutes()
        userRoutes()
        voucherRoutes()
        orderRoutes()
        manuRoutes()
        itemRoutes()
        meRoutes()
        server.createContext("/") { exchange -> synchronized(this) { handle(exchange) } }
        server.start()
        log("backend listening at $url")
    }

    fun log(line: String) {
        log.add(line)
        println("[backend] $line")
    }

    override fun close() = server.stop(0)

    /** While set, every call is answered 503, as while the backend is down. */
    @Volatile var down = false

    /** Registers a handler; `{}` in the path matches one segment, handed on in Call.params. */
    fun route(method: String, path: String, auth: Boolean = true, handler: (Call) -> JsonElement?) {
        val pattern = Regex("/" + path.split("{}").joinToString("([^/]+)") { Regex.escape(it) })
        routes.add(Triple(method, pattern, { call: Call ->
            if (auth && call.userId == null) throw Reply(401)
            handler(call)
        }))
    }

    private fun handle(exchange: HttpExchange) {
        val (status, answer) = try {
            if (down) throw Reply(503)
            val path = exchange.requestURI.rawPath
            val (_, pattern, handler) = routes.firstOrNull { (method, pattern, _) ->
                method == exchange.requestMethod && pattern.matches(path)
            } ?: throw Reply(404)
            val text = exchange.requestBody.readBytes().decodeToString()
            val body = if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject
            val params = pattern.matchEntire(path)!!.groupValues.drop(1)
            val token = if (exchange.requestHeaders.containsKey("Authorization")) " with a token" else ""
            log("${exchange.requestMethod} $path$token")
            200 to handler(Call(params, body, signedInUser(exchange)))
        } catch (reply: Reply) {
            reply.status to reply.body
        }
        val bytes = answer?.toString()?.encodeToByteArray() ?: ByteArray(0)
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun signedInUser(exchange: HttpExchange): String? {
        val token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") ?: return null
        val (userId, expiresAt) = accessTokens[token] ?: return null
        return userId.takeIf { clock() < expiresAt }
    }

    fun user(call: Call): JsonObject = users[call.userId] ?: throw Reply(401)

    private fun userByEmail(email: String?) = users.values.firstOrNull { it.str("email").equals(email, ignoreCase = true) }

    private fun newSession(userId: String): JsonObject {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = userId to clock() + accessTokenTtlSeconds * 1000
        refreshTokens[refresh] = userId
        return buildJsonObject {
            put("accessToken", access)
            put("refreshToken", refresh)
            put("accessTokenTtlSeconds", accessTokenTtlSeconds)
            put("startupData", startup(userId))
        }
    }

    private fun startup(userId: String) = buildJsonObject {
        put("user", users[userId]!!)
        put("appSettings", seed["appSettings"]!!)
        put("userSettings", userSettings(userId))
    }

    private fun userSettings(userId: String): JsonObject {
        val user = users[userId]!!
        return JsonObject(seed["userSettings"]!!.jsonObject + mapOf(
            "countryIso" to (user["countryIso"] ?: JsonNull),
            "email" to (user["email"] ?: JsonNull),
            "newsletterOptIn" to (user["newsletterOptIn"] ?: JsonPrimitive(false)),
            "mobileUserReferral" to (user["mobileUserReferral"] ?: JsonNull),
            "storeReferralUrl" to (user["storeReferralUrl"] ?: JsonNull),
            "mobileUserLoyaltyCard" to (user["mobileUserLoyaltyCard"] ?: JsonNull),
            "isBusiness" to (user["isBusiness"] ?: JsonPrimitive(false)),
            "wantsPushNotifications" to JsonPrimitive(pushTokens.containsKey(userId)),
        ))
    }

    private fun authRoutes() {
        route("POST", "api/auth/v4/authByEmail", auth = false) { call ->
            val email = call.body.str("email")
            val user = userByEmail(email) ?: return@route buildJsonObject { put("state", "TERMS") }
            val pollingId = UUID.randomUUID().toString()
            val login = Login(user.str("email")!!, "%06d".format(random.nextInt(1_000_000)), UUID.randomUUID().toString())
            logins[pollingId] = login
            log("login PIN for ${login.email}: ${login.pin} (link token ${login.token})")
            buildJsonObject {
                put("state", "WAIT")
                put("pollingId", pollingId)
            }
        }
        route("POST", "api/auth/v4/authByRequestPin", auth = false) { call ->
            val login = logins[call.body.str("requestPollingId")]
            if (login == null || !login.email.equals(call.body.str("email"), true) || login.pin != call.body.str("requestPin")) {
                throw Reply(400, error("WRONG_PIN"))
            }
            logins.remove(call.body.str("requestPollingId"))
            newSession(userByEmail(login.email)!!.str("userId")!!)
        }
        // The link in the login e-mail: it signs the waiting device in on its next poll.
        route("POST", "api/auth/v4/authByRequestToken", auth = false) { call ->
            val login = logins.values.firstOrNull { it.token == call.body.str("requestToken") }
                ?: throw Reply(400, error("INVALID_TOKEN"))
            login.confirmed = true
            newSession(userByEmail(login.email)!!.str("userId")!!)
        }
        // A partner's web page hands the app the link token of a waiting login, for that login's user.
        route("POST", "api/auth/v4/loginByDirectWebToAppLoginToken", auth = false) { call ->
            val login = logins.entries.firstOrNull { it.value.token == call.body.str("loginToken") }
            val userId = login?.let { userByEmail(it.value.email)!!.str("userId") }
            if (userId == null || call.body.str("userId").let { it != null && it != userId }) throw Reply(400, error("INVALID_TOKEN"))
            logins.remove(login.key)
            newSession(userId)
        }
        route("POST", "api/auth/v4/authByRequestPollingId", auth = false) { call ->
            val login = logins[call.body.str("requestPollingId")] ?: throw Reply(400, error("UNKNOWN_POLLING_ID"))
            if (!login.confirmed) throw Reply(202)
            logins.remove(call.body.str("requestPollingId"))
            newSession(userByEmail(login.email)!!.str("userId")!!)
        }
        route("POST", "api/auth/v4/token/refresh", auth = false) { call ->
            val userId = refreshTokens.remove(call.body.str("refreshToken")) ?: throw Reply(401)
            newSession(userId)
        }
        route("POST", "api/auth/v4/logout") { call ->
            accessTokens.entries.removeIf { it.value.first == call.userId }
            refreshTokens.entries.removeIf { it.value == call.userId }
            null
        }
    }

    private fun userRoutes() {
        route("POST", "api/user/v2/") { call -> user(call) }
        route("POST", "api/user/v2/update") { call ->
            val changes = call.body.filter { (key, value) -> key != "userId" && value !is JsonNull }
            val updated = JsonObject(user(call) + changes)
            users[call.userId!!] = updated
            updated
        }
        route("POST", "api/app/v1/app_settings", auth = false) { seed["appSettings"] }
        route("POST", "api/app/v1/user_settings") { call -> userSettings(call.userId!!) }
        route("POST", "api/app/v1/onStartup") { call -> startup(call.userId!!) }
        route("POST", "api/app/v1/savePushToken") { call ->
            pushTokens[call.userId!!] = call.body.str("pushToken") ?: throw Reply(400, error("NO_TOKEN"))
            null
        }
        route("POST", "api/tracking/v1/events") { call ->
            call.body["events"]?.jsonArray?.forEach { trackedEvents.add(it.jsonObject) }
            null
        }
        route("POST", "api/tracking/v1/anonymousEvents", auth = false) { call ->
            trackedEvents.add(call.body)
            null
        }
        route("GET", "env/v1/list.json", auth = false) {
            buildJsonObject {
                put("entries", JsonArray(seed["environments"]!!.jsonArray.map {
                    JsonObject(it.jsonObject + ("url" to JsonPrimitive(url)) + ("domain" to JsonPrimitive("localhost")))
                }))
            }
        }
    }

    fun error(code: String) = buildJsonObject { put("errors", JsonArray(listOf(buildJsonObject { put("code", code) }))) }
}

fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull
