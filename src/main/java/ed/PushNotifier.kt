package ed

import android.content.Context
import com.braze.Braze
import com.braze.configuration.BrazeConfigurationProvider
import com.braze.enums.NotificationSubscriptionType
import com.braze.models.outgoing.BrazeProperties
import java.math.BigDecimal

/**
 * Braze destination: custom events, purchases and the user profile that push notifications and
 * in-app messages are aimed by. Everything is skipped when no Braze API key is configured.
 */
class PushNotifier(context: Context) {
    private val context = context.applicationContext

    /** Read once; the key comes from the app's resources and does not change while it runs. */
    private val configured = Braze.getConfiguredApiKey(BrazeConfigurationProvider(this.context)) != null

    fun logEvent(name: String, params: Map<String, Any>) {
        if (!configured) return
        Braze.getInstance(context).logCustomEvent(name, BrazeProperties(params))
    }

    fun logPurchase(product: String, currency: String, price: BigDecimal, params: Map<String, Any>) {
        if (!configured) return
        Braze.getInstance(context).logPurchase(product, currency, price, BrazeProperties(params))
    }

    /** Switches Braze to [userId] and stores the country and the email and push opt-ins. */
    fun setUser(userId: String, countryIso: String?, newsletterOptIn: Boolean, pushOptIn: Boolean) {
        if (!configured) return
        val braze = Braze.getInstance(context)
        braze.changeUser(userId)
        val user = braze.currentUser ?: return
        if (countryIso != null) {
            user.setCountry(countryIso)
        }
        user.setEmailNotificationSubscriptionType(subscription(newsletterOptIn))
        user.setPushNotificationSubscriptionType(subscription(pushOptIn))
    }

    /** Sets custom attributes on the Braze user: booleans as they are, other values as text, null unsets one. */
    fun setAttributes(attributes: Map<String, Any?>) {
        if (!configured) return
        val user = Braze.getInstance(context).currentUser ?: return
        attributes.forEach { (key, value) ->
            when (value) {
                null -> user.unsetCustomUserAttribute(key)
                is Boolean -> user.setCustomUserAttribute(key, value)
                else -> user.setCustomUserAttribute(key, value.toString())
            }
        }
    }

    private fun subscription(optIn: Boolean) =
        if (optIn) NotificationSubscriptionType.OPTED_IN else NotificationSubscriptionType.UNSUBSCRIBED
}
