package com.app.tgtg.activities.tabmepage.impact.orderList

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.holder.ValueHolder
import app.analytics.EventTrackingManager
import app.tracking.UserRepository
import app.ui.listeners.ActionDispatcher
import com.app.tgtg.model.remote.brief.BriefOrder
import com.app.tgtg.model.remote.order.OrderState
import kotlinx.coroutines.launch
import orders.OrderRepository

class OrderListViewModel(
    val orderRepository: OrderRepository,
    val userRepository: UserRepository,
    val eventTrackingManager: EventTrackingManager
) : ViewModel() {
    /** Set while the orders load. */
    var loading = false
    val loadingLiveData = MutableLiveData<Boolean>()
    /** The last load's failure, wrapped once to be shown once. */
    val errorLiveData = MutableLiveData<ValueHolder>()
    /** The signed-in user's orders, the active ones first. */
    val orders = MutableLiveData<List<BriefOrder>>()

    /** Loads the user's orders; a failure goes to the merged dispatcher's order list branch (kind 22). */
    fun loadOrders() {
        loading = true
        loadingLiveData.value = true
        viewModelScope.launch {
            orderRepository.fetchOrderHistory(0, null)
                .onSuccess { result ->
                    loading = false
                    loadingLiveData.value = false
                    orders.value = result.orderList.sortedBy { it.orderState != OrderState.ACTIVE }
                }
                .onFailure { ActionDispatcher(22, this@OrderListViewModel).invoke(it) }
        }
    }
}
