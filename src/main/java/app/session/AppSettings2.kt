package app.session

import android.content.SharedPreferences
import com.app.tgtg.model.remote.manufacturer.response.ManufacturerRateableOrderList
import kotlinx.serialization.json.Json

/**
 * The app's settings, over the three preference files that MainApplication hands to init:
 * "TGTG.PREF" (settings), "TGTGp.PREF" (debug) and "TGTGas.PREF" (app settings, e.g. the server).
 * Keys of the signed-in user's choices start with getUserKeyPrefix().
 */
object AppSettings2 {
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

    /** Set once the user has been told why the app asks for the location permission. */
    fun setPermission(asked: Boolean) = settings.edit().putBoolean("permission", asked).apply()
}
