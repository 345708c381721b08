/*
 * Holds one order in LiveData for the order screen and starts coroutine work on it in
 * viewModelScope. Refresh, validate and confirm all act on the order currently held, so they start
 * nothing while orderLiveData is empty. Validate and confirm also flag MainActivity to refresh on
 * resume.
 */
package com.app.tgtg.activities.orderview

import app.analytics.AnalyticsScreen
import app.analytics.EventTrackingManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiService as TgtgApi
import charity.CharityRepository
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.OrderType
import com.app.tgtg.model.remote.order.OrderState
import com.google.android.gms.internal.measurement.ViewHelpers
import app.util2.ExperimentManager
import app.util.holder.ValueHolder
import kotlinx.coroutines.launch
import orders.OrderRepository
import app.session.AppPreferences as AppSettings
import app.tracking.UserRepository

class OrderViewModel(
    val savedStateHandle: SavedStateHandle,
    val orderRepository: OrderRepository,
    val userRepository: UserRepository,
    val eventTrackingManager: EventTrackingManager,
    val apiService: TgtgApi,
    val charityRepository: CharityRepository,
    experimentManager: ExperimentManager,
) : ViewModel() {

    val orderLiveData by lazy { MutableLiveData<Order>() }
    /**
     * Same instance as orderLiveData, so observers of either see the same updates.
     */
    val currentOrder: MutableLiveData<Order> = orderLiveData
    val errorLiveData by lazy { MutableLiveData<Any>() }
    /**
     * Read from saved state under "ORDERID" on each access; null when the entry is absent.
     */
    val orderIdArg: String? get() = savedStateHandle.get("ORDERID")
    var lastOrderId: String? = null
    var lastReceiptId: Long? = null

    fun loadOrder(orderId: String) {
        viewModelScope.launch { loadOrderData(orderId) }
    }
    fun refreshOrder() {
        orderLiveData.value?.let { order -> viewModelScope.launch { refreshOrderData(order) } }
    }
    fun validateOrder() {
        // An order with an empty orderId is never validated; a ValueHolder wrapping a bare
        // Throwable goes to errorLiveData instead.
        orderLiveData.value?.let { order ->
            if (order.orderId.isNotEmpty()) viewModelScope.launch { validateOrderRequest(order) }
            else errorLiveData.value = ValueHolder(Throwable())
        }
        // Set even when no order is held and nothing was launched.
        MainActivity.shouldRefreshOnResume = true
    }
    fun confirmOrder() {
        orderLiveData.value?.let { order -> viewModelScope.launch { submitConfirmedOrder(order) } }
        MainActivity.shouldRefreshOnResume = true
    }
    val isCharityOrder get() = orderLiveData.value?.orderType == OrderType.CHARITY
    /**
     * True only with a loyalty card and "isBusinessMode" false; a missing setting counts as false.
     */
    fun shouldShowLoyaltyPrompt() = userRepository.getUserData().mobileUserLoyaltyCard != null && !AppSettings.settings.getBoolean("isBusinessMode", false)
    fun trackEvent(event: AnalyticsScreen, params: Map<*, Any?>?) {
        eventTrackingManager.track(event, params)
    }

    override fun onCleared() {
        super.onCleared()
        orderLiveData.value?.let { order ->
            if (order.state !in listOf(OrderState.ACTIVE, OrderState.UNREDEEMED)) ViewHelpers.launchNonCancellable(viewModelScope) { cleanupOrder(order) }
        }
    }
}
