package ed

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import java.math.BigDecimal

/**
 * Firebase Analytics destination; also switches its data collection on and off. Calls are skipped
 * while there is no default FirebaseApp, that is when the app carries no Firebase configuration.
 */
class TrackingSwitch(context: Context) {
    private val context = context.applicationContext

    private fun analytics(): FirebaseAnalytics? =
        if (FirebaseApp.getApps(context).isEmpty()) null else FirebaseAnalytics.getInstance(context)

    fun enable() {
        analytics()?.setAnalyticsCollectionEnabled(true)
    }

    fun disable() {
        analytics()?.setAnalyticsCollectionEnabled(false)
    }

    fun logEvent(name: String, params: Map<String, Any>) {
        analytics()?.logEvent(name.take(MAX_NAME_LENGTH), params.mapKeys { it.key.take(MAX_NAME_LENGTH) }.toBundle())
    }

    fun logPurchase(product: String, currency: String, price: BigDecimal, params: Map<String, Any>) {
        val bundle = params.toBundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, product)
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency)
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, price.toDouble())
        analytics()?.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
    }

    fun setUser(userId: String?, countryIso: String?) {
        val analytics = analytics() ?: return
        analytics.setUserId(userId)
        analytics.setUserProperty("country", countryIso)
    }

    /** Clears the user id and the app instance id, so later events start a new identity. */
    fun resetUser() {
        analytics()?.resetAnalyticsData()
    }

    companion object {
        /** Firebase drops event and parameter names longer than this. */
        const val MAX_NAME_LENGTH = 40
    }
}
