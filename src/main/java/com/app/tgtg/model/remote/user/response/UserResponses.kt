/*
 * Response bodies of the user calls, read with kotlinx.serialization; most fields default to null,
 * zero or an empty list when absent, but PushNotificationSetting's type and enabled have no
 * default.
 */
package com.app.tgtg.model.remote.user.response

import com.app.tgtg.model.remote.AppSettings
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserSettings
import kotlinx.serialization.Serializable

/**
 * Declares no fields, so no part of the body is kept.
 */
@Serializable
class EmailSignupResponse

@Serializable
class EmailStatusResponse

@Serializable
data class PushNotificationSettingsRequestResponse(val settings: List<PushNotificationSetting> = emptyList())

/** Whether the user gets the push notifications of one [type]. */
@Serializable
data class PushNotificationSetting(val type: String, val enabled: Boolean)

@Serializable
class UserAddressValidationResponse

@Serializable
class UserReferralResponse

@Serializable
data class EmailAuthenticateResponse(val state: String? = null, val pollingId: String? = null)

@Serializable
data class StartupResponse(
    val user: UserData? = null,
    val appSettings: AppSettings? = null,
    val userSettings: UserSettings? = null,
)

/**
 * accessTokenTtlSeconds falls to 0 when missing; startupData nests a StartupResponse inside the
 * login body.
 */
@Serializable
data class LoginResponse(
    val accessToken: String? = null,
    val refreshToken: String? = null,
    val accessTokenTtlSeconds: Long = 0,
    val startupData: StartupResponse? = null,
)
