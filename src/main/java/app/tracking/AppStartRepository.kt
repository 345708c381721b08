package app.tracking

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import api.ApiService
import app.analytics.EventTrackingManager
import orders.OrderRepository
import app.session.ConsentRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lc.FavouriteWidgetRepository

/** What the app refreshes from the backend when it starts and when it goes to the background. */
class AppStartRepository(
    context: Context,
    private val appScope: CoroutineScope,
    private val apiService: ApiService,
    private val userRepository: UserRepository,
    private val settingsStore: SettingsStore,
    private val orderRepository: OrderRepository,
    voucherRepository: VoucherRepository,
    loginState: LoginState,
    favouriteWidgetRepository: FavouriteWidgetRepository,
    consentRepository: ConsentRepository,
    private val eventTrackingManager: EventTrackingManager,
    notificationManager: NotificationManagerCompat,
) {
    /** The startup action: the app settings, and for a signed-in user their data and active orders. */
    fun performAction() {
        appScope.launch { start() }
    }

    suspend fun start() {
        if (!userRepository.sessionStore.isAuthenticated()) {
            settingsStore.fetchAppSettings()
            return
        }
        userRepository.refresh().onSuccess { startup ->
            settingsStore.storeAppSettings(startup.appSettings)
            eventTrackingManager.applyUserSettings(startup.user, startup.userSettings)
        }
        orderRepository.syncActiveOrders()
    }
}
