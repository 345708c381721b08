package app.analytics

import app.session.ConsentRepository
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserSettings
import ed.NotificationStyle
import ed.PushNotifier
import ed.TrackingSwitch
import ed.TrackingToggleView
import java.io.Serializable
import java.math.BigDecimal

/**
 * Sends analytics events to Firebase ([dataCollection]), Braze ([pushNotifier]) and Facebook app
 * events ([analyticsClient]), but only while [trackingAllowed]. That flag starts false and is set
 * from [consentStore] by whoever refreshes the consent, so nothing is sent before consent is known.
 *
 * Routing follows the event name: BRAZE_ events go to Braze alone, CORE_ events to all three
 * destinations, and every other event to Firebase.
 */
class EventTrackingManager(
    val pushNotifier: PushNotifier,
    val dataCollection: TrackingSwitch,
    val analyticsClient: TrackingToggleView,
    val sdkInitializer: NotificationStyle,
    val consentStore: ConsentRepository
) {
    var trackingAllowed = false

    /** Set once the SDKs have been initialised and started. */
    var initialized = false

    /**
     * [map] keys are AnalyticsParam constants or plain names; null values are left out. Values
     * may be text, numbers, booleans, enums or collections (sent comma separated).
     */
    fun track(event: AnalyticsScreen, map: Map<*, Any?>? = null) {
        if (!trackingAllowed) return
        val params = params(map)
        val name = event.eventName
        when {
            event.name.startsWith("BRAZE_") -> pushNotifier.logEvent(name, params)
            event.name.startsWith("CORE_") -> {
                dataCollection.logEvent(name, params)
                pushNotifier.logEvent(name, params)
                analyticsClient.logEvent(name, params)
            }
            else -> dataCollection.logEvent(name, params)
        }
    }

    fun track(event: AnalyticsScreen, key: AnalyticsParam, value: Serializable) {
        track(event, mapOf(key to value))
    }

    fun trackEvent(screen: AnalyticsScreen, params: Map<*, Any?>?) {
        track(screen, params)
    }

    fun trackEvent(screen: AnalyticsScreen, source: AnalyticsParam, from: Any?) {
        track(screen, mapOf(source to from))
    }

    fun trackScreen(screen: AnalyticsScreen, params: Map<*, Any?>? = null) {
        track(screen, params)
    }

    fun trackAction(action: AnalyticsScreen) {
        track(action)
    }

    fun log(event: AnalyticsScreen) {
        track(event)
    }

    /**
     * Reports a redeemed order as a purchase to every destination. Without a currency or a value
     * there is no purchase to report, and nothing is sent.
     */
    fun trackRedeem(itemType: String, currency: String?, value: Number?, storeName: String?, itemId: String?) {
        if (!trackingAllowed || currency == null || value == null) return
        val price = BigDecimal(value.toString())
        val params = params(mapOf(AnalyticsParam.STORE_NAME to storeName, AnalyticsParam.ITEM_ID to itemId))
        dataCollection.logPurchase(itemType, currency, price, params)
        pushNotifier.logPurchase(itemType, currency, price, params)
        analyticsClient.logPurchase(itemType, currency, price, params)
    }

    /**
     * Identifies the user to the destinations. Settings, when loaded, take precedence over the
     * matching fields of the user data. A user without id is not identified.
     */
    fun applyUserSettings(userData: UserData?, userSettings: UserSettings?) {
        val userId = userData?.userId ?: return
        val countryIso = userSettings?.countryIso ?: userData.countryIso
        dataCollection.setUser(userId, countryIso)
        pushNotifier.setUser(
            userId,
            countryIso,
            userSettings?.newsletterOptIn ?: userData.newsletterOptIn,
            userSettings?.wantsPushNotifications ?: userData.wantsPushNotifications
        )
        analyticsClient.setUser(userId)
    }

    private fun params(map: Map<*, Any?>?): Map<String, Any> {
        val params = LinkedHashMap<String, Any>()
        map?.forEach { (key, value) ->
            if (key != null && value != null) {
                params[if (key is AnalyticsParam) key.paramName else key.toString()] = paramValue(value)
            }
        }
        return params
    }

    /** Text, Long, Double or Boolean, the types every destination accepts. */
    private fun paramValue(value: Any): Any = when (value) {
        is String, is Boolean -> value
        is AnalyticsParam -> value.paramName
        is Enum<*> -> value.name
        is Int, is Long, is Short, is Byte -> (value as Number).toLong()
        is Number -> value.toDouble()
        is Iterable<*> -> value.filterNotNull().joinToString(",") { paramValue(it).toString() }
        else -> value.toString()
    }
}
