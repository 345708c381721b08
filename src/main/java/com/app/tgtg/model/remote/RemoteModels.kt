package com.app.tgtg.model.remote

import com.app.tgtg.model.remote.user.requests.DietaryPreferences
import com.app.tgtg.model.remote.user.requests.UserAddress
import com.app.tgtg.model.remote.user.requests.UserGender
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class AppSettings(
    val termsUrl: String? = null,
    val privacyUrl: String? = null,
    val manufacturerTermsUrl: String? = null,
    val countries: List<Country> = emptyList(),
) {
    /** The countries by the name shown for them. */
    val sortedCountries get() = countries.sortedBy { it.displayName }

    /** Whether the app is live in the country [countryIso]. */
    fun isSupported(countryIso: String?) = countries.any { it.iso == countryIso }
}

@Serializable
data class EnvironmentListResult(val entries: List<Server>? = null)

@Serializable
data class PushToken(val pushToken: String, val platform: String = "ANDROID")

@Serializable
data class UserData(
    val userId: String? = null,
    var email: String? = null,
    val name: String? = null,
    var phoneCountryCode: String? = null,
    var phoneNumber: String? = null,
    /** The country code the phone prompt starts with, for a user without a phone number. */
    val phoneCountryCodeSuggestion: String? = null,
    val countryIso: String? = null,
    var wantsPushNotifications: Boolean = false,
    val newsletterOptIn: Boolean = false,
    var demographicScreens: List<DemographicsScreens> = emptyList(),
    var userAddresses: List<UserAddress?>? = null,
    val dietary: DietaryPreferences? = null,
    val gender: UserGender? = null,
    val mobileUserLoyaltyCard: MobileUserLoyaltyCard? = null,
    val hiddenStores: List<com.app.tgtg.model.remote.hiddenstores.HiddenStore> = emptyList(),
    val hasAnyVouchers: Boolean = false,
    /** Whether the user has an order still to collect; the home screen's loyalty banner waits until none. */
    val hasActiveOrders: Boolean = false,
) {
    fun toJson(): String = Json.encodeToString(serializer(), this)

    /** The map area to show the user while no location is usable: no narrower area is known, so the whole map. */
    fun parseUserBounds() = i9.CoordinateBounds(wc.Coordinates(-85.0, -180.0), wc.Coordinates(85.0, 180.0))
}

@Serializable
data class UserSettings(
    val countryIso: String? = null,
    val email: String? = null,
    val blogUrl: String? = null,
    val privacyUrl: String? = null,
    val newsletterOptIn: Boolean = false,
    val wantsPushNotifications: Boolean = false,
    val userType: UserType = UserType.USER,
    val mobileUserReferral: MobileUserReferral? = null,
    val storeReferralUrl: String? = null,
    val cityInfo: CityInfo? = null,
    val hasExpiredPaymentMethods: Boolean = false,
    val isBusiness: Boolean = false,
    val businessAccount: String? = null,
    val mobileUserLoyaltyCard: MobileUserLoyaltyCard? = null,
    val loyaltyCardTermsUrl: String? = null,
) {
    fun toJson(): String = Json.encodeToString(serializer(), this)
}

/** What the app knows of the user's city: the address of its social page. */
@Serializable
data class CityInfo(val instagramUrl: String? = null)
