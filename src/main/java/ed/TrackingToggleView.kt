package ed

import android.app.Application
import android.content.Context
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency

/**
 * Facebook app events destination. Tracking starts disallowed: automatic app event logging and
 * advertiser id collection stay off until [setTrackingAllowed] turns them on. Calls are skipped
 * while the Facebook SDK is not initialised (see NotificationStyle).
 */
class TrackingToggleView(context: Context) {
    private val context = context.applicationContext
    private var trackingAllowed = false

    /** Applies the current tracking choice and starts logging app activations. */
    fun start() {
        if (!FacebookSdk.isInitialized()) return
        applyTrackingAllowed()
        val application = context as? Application ?: return
        AppEventsLogger.activateApp(application)
    }

    fun setTrackingAllowed(allowed: Boolean) {
        trackingAllowed = allowed
        if (FacebookSdk.isInitialized()) {
            applyTrackingAllowed()
        }
    }

    private fun applyTrackingAllowed() {
        FacebookSdk.setAutoLogAppEventsEnabled(trackingAllowed)
        FacebookSdk.setAdvertiserIDCollectionEnabled(trackingAllowed)
    }

    fun logEvent(name: String, params: Map<String, Any>) {
        if (!FacebookSdk.isInitialized()) return
        AppEventsLogger.newLogger(context).logEvent(name.take(TrackingSwitch.MAX_NAME_LENGTH), params.toBundle())
    }

    /** An unknown currency code is not a loggable purchase and is skipped. */
    fun logPurchase(product: String, currency: String, price: BigDecimal, params: Map<String, Any>) {
        if (!FacebookSdk.isInitialized()) return
        val purchaseCurrency = try {
            Currency.getInstance(currency)
        } catch (e: IllegalArgumentException) {
            return
        }
        val bundle = params.toBundle()
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, product)
        AppEventsLogger.newLogger(context).logPurchase(price, purchaseCurrency, bundle)
    }

    fun setUser(userId: String) {
        if (!FacebookSdk.isInitialized()) return
        AppEventsLogger.setUserID(userId)
    }

    fun resetUser() {
        if (!FacebookSdk.isInitialized()) return
        AppEventsLogger.clearUserID()
        AppEventsLogger.clearUserData()
    }
}
