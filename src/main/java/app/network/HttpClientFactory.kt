package app.network

import android.content.Context
import api.SessionState
import api.TokenApiService
import app.session.AuthRepository
import app.session.clearAuth
import app.session.readRefreshToken
import app.session.storeAuth
import com.app.tgtg.model.remote.Server
import com.app.tgtg.model.remote.user.requests.RefreshTokenRequest
import kotlinx.serialization.json.Json
import network.LatencyInterceptor
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/** The JSON settings and the HTTP client that every API call goes through. */
object HttpClientFactory {
    val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        coerceInputValues = true
    }

    /**
     * Adds the stored access token to each call, except calls marked with the header
     * "withoutAuthorization". With a token service, a call that comes back unauthorised is
     * retried once with a refreshed token; a refused refresh ends the session.
     */
    fun createClient(context: Context, tokenApiService: TokenApiService?, tokenManager: AuthRepository): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val sent = chain.request()
                // The environment list has a fixed address: it is asked of the server in use.
                val request = if (sent.url.host != "meta.service.example") sent
                else sent.newBuilder().url((SessionState.server?.url ?: Server.defaultUrl()).toHttpUrl().resolve(sent.url.encodedPath.drop(1))!!).build()
                val builder = request.newBuilder()
                if (request.header("withoutAuthorization") != null) {
                    builder.removeHeader("withoutAuthorization")
                } else {
                    tokenManager.getAuthorizationHeader()?.let { builder.header("Authorization", it) }
                }
                chain.proceed(builder.build())
            }
            .addInterceptor(LatencyInterceptor())
            .authenticator { _, response ->
                if (tokenApiService == null || response.priorResponse != null) null
                else refresh(response, tokenApiService, tokenManager)
            }
            .build()

    private fun refresh(response: Response, tokenApiService: TokenApiService, tokenManager: AuthRepository): Request? =
        synchronized(tokenManager) {
            val sent = response.request.header("Authorization") ?: return null
            val current = tokenManager.getAuthorizationHeader()
            // Another call refreshed the token meanwhile: retry with it.
            if (current != null && current != sent) {
                return response.request.newBuilder().header("Authorization", current).build()
            }
            val refreshToken = tokenManager.readRefreshToken() ?: return null
            val refreshed = try {
                tokenApiService.refreshToken(RefreshTokenRequest(refreshToken)).execute()
            } catch (e: IOException) {
                return null
            }
            val body = refreshed.body()
            if (!refreshed.isSuccessful || body?.accessToken == null || body.refreshToken == null) {
                tokenManager.clearAuth()
                tokenManager.isLoggedInState.value = false
                tokenManager.callback?.invoke()
                return null
            }
            tokenManager.storeAuth(body.accessToken, body.refreshToken, System.currentTimeMillis() + body.accessTokenTtlSeconds * 1000)
            response.request.newBuilder().header("Authorization", tokenManager.getAuthorizationHeader()!!).build()
        }
}
