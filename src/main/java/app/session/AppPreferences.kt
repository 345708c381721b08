package app.session

import android.content.SharedPreferences
import com.app.tgtg.model.remote.item.requests.SortingType
import com.app.tgtg.model.remote.manufacturer.response.ManufacturerRateableOrderList
import com.app.tgtg.model.remote.user.response.UserImpactResponse
import kotlinx.serialization.json.Json

/**
 * The app's settings, over the three preference files that MainApplication hands to init:
 * "TGTG.PREF" (settings), "TGTGp.PREF" (debug) and "TGTGas.PREF" (app settings, e.g. the server).
 * Keys of the signed-in user's choices start with getUserKeyPrefix().
 */
object AppPreferences {
    private const val NO_LOCATION = "No selected location"

    lateinit var settings: SharedPreferences
        private set
    lateinit var appsettings: SharedPreferences
        private set
    var currentUserId: String? = null

    fun init(prefs: SharedPreferences, debug: SharedPreferences, serverConfig: SharedPreferences) {
        settings = prefs
        appsettings = serverConfig
        currentUserId = prefs.getString("currentUserId", null)
    }

    fun prefs(): SharedPreferences = settings

    fun getUserKeyPrefix(): String = currentUserId ?: "guest"

    fun getSelectedLocation(): String = settings.getString(getUserKeyPrefix() + "_location", NO_LOCATION)!!

    fun setSelectedLocation(location: String) =
        settings.edit().putString(getUserKeyPrefix() + "_location", location).apply()

    /** The search radius in kilometres. */
    fun setSelectedRadius(km: Double) =
        settings.edit().putString(getUserKeyPrefix() + "_radiusKm", km.toString()).apply()

    /** The chosen server as JSON, or null to fall back to the default one. */
    fun getCurrentServer(): String? = appsettings.getString("currentServer", null)

    fun setCurrentServer(json: String?) = appsettings.edit().putString("currentServer", json).apply()

    /** The user's manufacturer orders that can be rated; null forgets them. */
    fun saveRateableOrders(orders: ManufacturerRateableOrderList?) = settings.edit().putString(
        getUserKeyPrefix() + "_rateableOrders",
        orders?.let { Json.encodeToString(ManufacturerRateableOrderList.serializer(), it) }
    ).apply()

    fun getRateableOrders(): ManufacturerRateableOrderList? = settings.getString(getUserKeyPrefix() + "_rateableOrders", null)
        ?.let { Json.decodeFromString(ManufacturerRateableOrderList.serializer(), it) }

    /** The user's impact as last loaded; none saved yet before the first load. */
    fun getCurrentImpact(): UserImpactResponse = settings.getString(getUserKeyPrefix() + "_currentImpact", null)
        ?.let { Json.decodeFromString(UserImpactResponse.serializer(), it) } ?: UserImpactResponse()

    fun setCurrentImpact(impact: UserImpactResponse) = settings.edit()
        .putString(getUserKeyPrefix() + "_currentImpact", Json.encodeToString(UserImpactResponse.serializer(), impact)).apply()

    /** When the dynamic price card was first shown to this user; 0 before that. */
    fun getDynamicPriceTimestamp(): Long = settings.getLong(getUserKeyPrefix() + "dpCardShownTimeStamp", 0L)

    /** Set when a favourite changes, so the discover screen reloads once. */
    fun setHasFavoritesChanged(changed: Boolean) = appsettings.edit().putBoolean("hasFavoritesChanged", changed).apply()

    /** The coordinates of the selected location, or the device's last one; 0.0 when none. */
    fun getLatitude(): Double = settings.getString(getUserKeyPrefix() + "_latitude", null)?.toDouble() ?: 0.0

    fun getLongitude(): Double = settings.getString(getUserKeyPrefix() + "_longitude", null)?.toDouble() ?: 0.0

    fun setLocation(latitude: Double, longitude: Double) = settings.edit()
        .putString(getUserKeyPrefix() + "_latitude", latitude.toString())
        .putString(getUserKeyPrefix() + "_longitude", longitude.toString()).apply()

    /** The search radius in kilometres, 10 until the user picks one. */
    fun getSelectedRadius(): Double = settings.getString(getUserKeyPrefix() + "_radiusKm", null)?.toDouble() ?: 10.0

    fun markHowDoesItWorkCardDismissed() = settings.edit().putBoolean(getUserKeyPrefix() + "_howDoesItWorkCardDismissed", true).apply()

    fun isHowDoesItWorkCardDismissed(): Boolean = settings.getBoolean(getUserKeyPrefix() + "_howDoesItWorkCardDismissed", false)

    /** The payment left unfinished ("pendingPayment"), or none (createdAt 0). */
    fun getPendingPayment(): PendingPayment = appsettings.getString("pendingPayment", null)
        ?.let { Json.decodeFromString(PendingPayment.serializer(), it) } ?: PendingPayment()

    /** Stores [payment] as the unfinished one; null forgets it. */
    fun setPendingOrder(payment: PendingPayment?) = appsettings.edit()
        .putString("pendingPayment", payment?.let { Json.encodeToString(PendingPayment.serializer(), it) }).apply()

    /** Set once the user has been told why the app asks for the location permission. */
    fun setPermission(asked: Boolean) = settings.edit().putBoolean("permission", asked).apply()

    /** Set while a voucher the user just added waits to be shown as redeemed. */
    fun setVoucherRedeemed(redeemed: Boolean) = settings.edit().putBoolean("voucherRedeemed", redeemed).apply()

    /** The signed-in user's own keys, which start with their id; they live in the settings file. */
    val userSettings: SharedPreferences get() = settings

    /** The browse tab's page on opening: 0 the list, 1 the map. */
    val browseStartPage: Int get() = settings.getInt(getUserKeyPrefix() + "_browseStartPage", 0)

    /** The lists' sort order the user last chose. */
    var savedSortOption: SortingType
        get() = settings.getString(getUserKeyPrefix() + "_sortOption", null)
            ?.let { runCatching { SortingType.valueOf(it) }.getOrNull() } ?: SortingType.RELEVANCE
        set(value) = settings.edit().putString(getUserKeyPrefix() + "_sortOption", value.name).apply()

    /** True until the main screen has been opened once. */
    var isFirstLaunch: Boolean
        get() = settings.getBoolean("isFirstLaunch", true)
        set(value) = settings.edit().putBoolean("isFirstLaunch", value).apply()

    /** How often the manufacturer tab's tooltip has been shown to this user. */
    val manufacturerToolTipShownCount: Int get() = userSettings.getInt("${currentUserId}_manufacturerToolTipShownCount", 0)

    /** Whether the e-mail and push re-opt-in prompts were seen, and when the user last opted in. */
    var emailReOptInSeen: Boolean
        get() = settings.getBoolean(getUserKeyPrefix() + "_emailReOptInSeen", false)
        set(value) = settings.edit().putBoolean(getUserKeyPrefix() + "_emailReOptInSeen", value).apply()

    var pushReOptInSeen: Boolean
        get() = settings.getBoolean(getUserKeyPrefix() + "_pushReOptInSeen", false)
        set(value) = settings.edit().putBoolean(getUserKeyPrefix() + "_pushReOptInSeen", value).apply()

    var emailOptInTimestamp: Long
        get() = settings.getLong(getUserKeyPrefix() + "_emailOptInTimestamp", 0L)
        set(value) = settings.edit().putLong(getUserKeyPrefix() + "_emailOptInTimestamp", value).apply()

    var pushOptInTimestamp: Long
        get() = settings.getLong(getUserKeyPrefix() + "_pushOptInTimestamp", 0L)
        set(value) = settings.edit().putLong(getUserKeyPrefix() + "_pushOptInTimestamp", value).apply()

    /** Keeps the map area the user picked a location in, as raw double bits, for the browse map to show again. */
    fun setMapBounds(bounds: i9.CoordinateBounds) = settings.edit()
        .putLong("${currentUserId}_browseMapNorthEastLat", bounds.northeast.latitude.toBits())
        .putLong("${currentUserId}_browseMapNorthEastLng", bounds.northeast.longitude.toBits())
        .putLong("${currentUserId}_browseMapSouthWestLat", bounds.southwest.latitude.toBits())
        .putLong("${currentUserId}_browseMapSouthWestLng", bounds.southwest.longitude.toBits())
        .apply()

    /** The same impact as [getCurrentImpact], which a purchase adds its bags to. */
    fun loadUserImpact(): UserImpactResponse = getCurrentImpact()

    fun saveUserImpact(impact: UserImpactResponse) = setCurrentImpact(impact)

    /** Whether the phone explanation may be offered to this user again. */
    fun setShowPhoneExplanation(show: Boolean) = settings.edit().putBoolean(getUserKeyPrefix() + "_showPhoneExplanation", show).apply()
}
