package com.app.tgtg.model.remote

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import java.net.URI

/** A backend environment the app can talk to; the default one comes from the "app.server.url" setting. */
@Serializable
data class Server(
    val name: String = "Default",
    val url: String = defaultUrl(),
    val domain: String = URI(url).host,
    val production: Boolean = true,
) {
    fun toJson(): String = Json.encodeToString(serializer(), this)

    companion object {
        /** The system property "app.server.url", else the backend on this machine. */
        fun defaultUrl(): String = System.getProperty("app.server.url") ?: "http://localhost:8080/"

        fun fromJson(json: String?): Server? =
            json?.let { runCatching { Json.decodeFromString(serializer(), it) }.getOrNull() }
    }
}
