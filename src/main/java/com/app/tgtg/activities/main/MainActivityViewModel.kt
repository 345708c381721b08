package com.app.tgtg.activities.main

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.UserAttribute
import app.analytics.AnalyticsScreen
import app.analytics.EventTrackingManager
import app.main.handlers.fetchUserIntoLiveData
import app.main.handlers.pushTokenUploader
import app.session.BrowseFilterHolder
import app.session.LocationSettingsChecker
import app.tracking.LoginState
import app.tracking.SettingsStore
import app.tracking.UserRepository
import app.tracking.VoucherRepository
import app.util.holder.ValueHolder
import app.util2.ExperimentManager
import com.app.tgtg.model.remote.DemographicsScreens
import com.app.tgtg.model.remote.voucher.Voucher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import com.app.tgtg.model.remote.brief.BriefOrder
import app.analytics.AnalyticsParam
import kotlinx.coroutines.launch
import lc.FavouriteWidgetRepository
import orders.OrderRepository
import popup.MainPopup

/** The main screen's state: the user's orders, the opened item and the report check, each wrapped once for its observer. */
class MainActivityViewModel(
    val loginState: LoginState,
    val userRepository: UserRepository,
    val voucherRepository: VoucherRepository,
    val locationRepository: LocationSettingsChecker,
    val orderRepository: OrderRepository,
    val notificationManager: NotificationManagerCompat,
    val remoteConfig: ExperimentManager,
    val eventTrackingManager: EventTrackingManager,
    val filterHandler: BrowseFilterHolder,
    val favouriteWidgetRepository: FavouriteWidgetRepository,
    val settingsStore: SettingsStore,
) : ViewModel() {
    val userLiveData = MutableLiveData<ValueHolder>()
    val itemLiveData = MutableLiveData<ValueHolder>()
    val reportCheckLiveData = MutableLiveData<ValueHolder>()

    /** The user's active vouchers as the last refresh read them, offered to the popup queue. */
    val vouchers = MutableStateFlow<List<Voucher>>(emptyList())

    /** True each time an order sync has finished: the orders are to be read again. */
    val refreshRequests: StateFlow<Boolean> get() = orderRepository.syncingState

    /** The user's orders whose collection time or state changed at the last look. */
    val orderChanges: StateFlow<List<BriefOrder>> get() = orderRepository.ordersState

    /** Whether a favourite store has food for sale, as each refresh finds it. */
    val favoritesForSale = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** Each switch between the consumer and the business (store) mode. */
    val businessMode = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /** Whether a banner is over the bottom bar. */
    val bannerVisible = MutableLiveData<Boolean>()

    /** The popup to show now. */
    val popup = MutableLiveData<MainPopup?>()

    /** Set each time the browse data is loaded. */
    val browseDataReceived = MutableLiveData<Boolean>()

    /** The login token the main screen was opened with. */
    var token = ""

    /** Where the user asked for delivery, or what opened the delivery tab. */
    var pendingDeliveryLocation: String? = null

    /** What the main screen reads of the user's data. */
    val browseRepository = BrowseRepository()

    /** The business user's store data. */
    val storeRepository = StoreRepository()

    /** Fetches the user's startup data and then their orders into [userLiveData]. */
    fun refreshUserData() {
        viewModelScope.launch {
            userRepository.refresh()
            browseRepository.repositoryData.demographicScreens = userRepository.getUserData().demographicScreens
            voucherRepository.listVouchers().onSuccess { vouchers.emit(it.vouchers) }
            fetchUserIntoLiveData(this@MainActivityViewModel)
        }
    }

    /** Uploads the device's push token when it changed. */
    fun sendToken() {
        viewModelScope.launch { pushTokenUploader(this@MainActivityViewModel) }
    }

    fun triggerEvent(event: AnalyticsScreen, params: Map<Any, Any?>?) {
        eventTrackingManager.track(event, params)
    }

    fun trackEvent(event: AnalyticsScreen, params: Map<AnalyticsParam, Any?>) {
        eventTrackingManager.trackEvent(event, params)
    }

    /** Each Complete on the demographics prompt: the questions are to be opened. */
    val openDemographics = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Forgets the demographics prompt once the user completed it or put it off; Complete opens the questions. */
    fun onDemographicsPromptClosed(completeEnabled: Boolean, completed: Boolean) {
        if (completed || !completeEnabled) browseRepository.repositoryData.demographicScreens = emptyList()
        if (completed) openDemographics.tryEmit(Unit)
    }

    /** Looks for orders whose state changed since the last look. */
    fun checkPostPurchase() {
        viewModelScope.launch { runCatching { orderRepository.syncActiveOrders() } }
    }

    /** After a purchase: the orders and the user's data again. */
    fun refreshAfterPurchase() {
        checkPostPurchase()
        refreshUserData()
    }

    fun markManufacturerItemsSeen(itemIds: List<String>) {
        browseRepository.repositoryData.seenManufacturerItems += itemIds
    }

    fun sendUserAttributes(attributes: Map<UserAttribute, Any?>) {
        if (eventTrackingManager.trackingAllowed) eventTrackingManager.pushNotifier.setAttributes(attributes.mapKeys { it.key.key })
    }

    /** Popups wait while the banner's voucher sheet or another popup is up. */
    fun canShowPopup(): Boolean = popup.value == null

    fun isPopupSuppressed(): Boolean = !canShowPopup()

    /** The backend's app settings: the opt-in prompts are offered in the countries they list. */
    val countryConfig get() = settingsStore.getAppSettings()

    /** The order whose cancellation is under way. */
    var orderToCancel: BriefOrder? = null

    /** The data the tabs and the bottom bar are drawn from. */
    class BrowseRepository {
        val repositoryData = RepositoryData()

        /** Called when the manufacturer items on offer change. */
        var onManufacturerSupplyChanged: (() -> Unit)? = null
    }

    class RepositoryData {
        var demographicScreens: List<DemographicsScreens> = emptyList()
        var hasExpiredPaymentMethods = false
        var newManufacturerItemsForUser: List<String>? = null
        var seenManufacturerItems: List<String> = emptyList()
        var myStoreUrl: String? = null
        var showManufacturerItems = false
        var isManufacturerSupplyAvailable = false
    }

    inner class StoreRepository {
        fun refresh() = refreshUserData()
    }
}
