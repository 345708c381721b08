/*
 * Holds the request bodies for login, sign-up, order redemption, demographics and token refresh,
 * along with the user's address, gender and dietary types. A field without a default must be
 * present when decoded. Each request with a deviceType field defaults it to "ANDROID".
 */
package com.app.tgtg.model.remote.user.requests

import address.AddressType
import kotlinx.serialization.Serializable

@Serializable
data class DirectWebToAppLoginRequest(val loginToken: String, val userId: String? = null)

@Serializable
class EmailChangeRequest

@Serializable
class LoginByThirdPartyRequest

/**
 * byUser has no default, so every redemption must say who redeemed it; redeemCode may be left out.
 */
@Serializable
data class RedeemOrderRequest(val redeemCode: String? = null, val byUser: Boolean)

@Serializable
class ResendWelcomeEmailRequest

@Serializable
class SelfOnboardRequest

@Serializable
class SignUpByEmailRequest

@Serializable
class SignUpByThirdPartyRequest

/**
 * Each part of the address may be absent, so a partial address still decodes without failing.
 */
@Serializable
data class UserAddress(
    val userAddressType: AddressType? = null,
    val country: String? = null,
    val address1: String? = null,
    val address2: String? = null,
    val state: String? = null,
    val postalCode: String? = null,
    val city: String? = null,
)

/** The diets the user eats to. */
@Serializable
class DietaryPreferences

@Serializable
enum class UserGender { FEMALE, MALE, OTHER }

/** The answers of the demographics questions; unanswered ones stay null. */
@Serializable
data class UserDemographicsUpdate(
    val gender: String? = null,
    val dateOfBirth: String? = null,
    val foodPreferences: List<String>? = null,
    val postalCode: String? = null,
)

@Serializable
data class UserReferralUpdateAcceptanceStateRequest(val userReferralAcceptanceState: String)

@Serializable
data class EmailAuthenticateRequest(val email: String, val deviceType: String = "ANDROID")

/**
 * Sends requestPin together with email and requestPollingId, and all three must be set.
 */
@Serializable
data class AuthByRequestPinRequest(
    val email: String,
    val requestPin: String,
    val requestPollingId: String,
    val deviceType: String = "ANDROID",
)

/**
 * Carries the same email and requestPollingId, but without a pin.
 */
@Serializable
data class AuthByRequestPollingIdRequest(
    val email: String,
    val requestPollingId: String,
    val deviceType: String = "ANDROID",
)

@Serializable
data class AuthByRequestTokenRequest(val requestToken: String, val deviceType: String = "ANDROID")

/**
 * The refresh token is required and cannot be null.
 */
@Serializable
data class RefreshTokenRequest(val refreshToken: String)
