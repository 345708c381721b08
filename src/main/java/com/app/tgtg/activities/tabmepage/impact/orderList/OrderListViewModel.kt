package com.app.tgtg.activities.tabmepage.impact.orderList

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.holder.ValueHolder
import app.analytics.EventTrackingManager
import app.tracking.UserRepository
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
}
