package com.app.tgtg.activities.main

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventTrackingManager
import app.main.handlers.fetchUserIntoLiveData
import app.session.BrowseFilterHolder
import app.session.LocationSettingsChecker
import app.tracking.LoginState
import app.tracking.UserRepository
import app.tracking.VoucherRepository
import app.util.holder.ValueHolder
import app.util2.ExperimentManager
import kotlinx.coroutines.launch
import lc.FavouriteWidgetRepository
import orders.OrderRepository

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
) : ViewModel() {
    val userLiveData = MutableLiveData<ValueHolder>()
    val itemLiveData = MutableLiveData<ValueHolder>()
    val reportCheckLiveData = MutableLiveData<ValueHolder>()

    /** Fetches the user's startup data and then their orders into [userLiveData]. */
    fun refreshUserData() {
        viewModelScope.launch {
            userRepository.refresh()
            fetchUserIntoLiveData(this@MainActivityViewModel)
        }
    }
}
