package app.tracking

import android.content.Context
import api.ApiService
import app.analytics.EventTrackingManager
import app.session.AccessToken
import app.session.AppPreferences
import app.session.AuthRepository
import app.session.ImpressionDao
import app.session.ReceiptDao
import app.session.StoreCache
import app.session.OrderDao
import app.session.UserStore
import app.session.clearAuth
import com.app.tgtg.model.remote.CityInfo
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.UserSettings
import com.app.tgtg.model.remote.user.response.StartupResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The signed-in user as the backend last described them, and the end of their session. The
 * object graph builds it under the name AnalyticsTracker.
 */
class UserRepository(
    private val context: Context,
    private val appScope: CoroutineScope,
    val apiService: ApiService,
    private val storeCache: StoreCache,
    private val userStore: UserStore,
    val eventTrackingManager: EventTrackingManager,
    private val itemDao: ImpressionDao,
    private val orderDao: OrderDao,
    private val receiptDao: ReceiptDao,
    /** The token store; its isLoggedIn turns false when the backend no longer accepts the session. */
    val sessionStore: AuthRepository,
) {
    fun getUserData(): UserData = userStore.currentUser ?: UserData()

    fun getUserSettings(): UserSettings = userStore.userSettings ?: UserSettings()

    /** The user's city info; empty when the settings carry none. */
    fun getCityInfo(): CityInfo = getUserSettings().cityInfo ?: CityInfo()

    fun getAccessToken(): AccessToken = AccessToken(sessionStore.isAuthenticated())

    /** Fetches the user, their settings and the app settings, and keeps the user's. */
    suspend fun refresh(): Result<StartupResponse> = apiService.getStartupInfo().onSuccess {
        userStore.storeUser(it.user)
        userStore.storeUserSettings(it.userSettings)
    }

    /** Fetches the user and keeps them; throws when the backend cannot be had. */
    suspend fun loadUser(): UserData = apiService.getUser().getOrThrow().also { userStore.storeUser(it) }

    /** Sends [data] as the user's and keeps what the backend made of it. */
    suspend fun updateUser(data: UserData): Result<UserData> = apiService.updateUser(data).onSuccess { userStore.storeUser(it) }

    /** Sends the kept user, with the changes made to it, to the backend. */
    suspend fun saveUser(): Result<UserData> = updateUser(getUserData())

    /** The me page's data: the user's impact. */
    suspend fun getMePage() = apiService.getMePage()

    /** Confirms the support request [reason] names; the result tells whether the backend took it. */
    suspend fun submitReportCheck(reason: String) = apiService.confirmSupportRequest(reason)

    /** The user's loyalty card, null without one. */
    val loyaltyCardState get() = getUserSettings().mobileUserLoyaltyCard

    /** The stamps on the user's loyalty card, 0 without one. */
    fun getLoyaltyStampCount(): Int = getUserData().mobileUserLoyaltyCard?.stamps ?: 0

    /** The discover screen shows the how-it-works card until the user dismisses it. */
    fun isHowItWorksEnabled(): Boolean = !AppPreferences.isHowDoesItWorkCardDismissed()

    /** The careers card shows until the user dismisses it; its close button stores that per user. */
    fun isJobApplicationEnabled(): Boolean =
        !AppPreferences.settings.getBoolean("${AppPreferences.currentUserId}_careersCardDismissed", false)

    /** Forgets the tokens, the user and what was cached for them. */
    fun clearSession() {
        sessionStore.clearAuth()
        userStore.storeUser(null)
        userStore.storeUserSettings(null)
        storeCache.clear()
        appScope.launch {
            itemDao.clear()
            orderDao.clear()
        }
    }
}
