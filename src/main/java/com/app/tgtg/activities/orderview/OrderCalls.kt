package com.app.tgtg.activities.orderview

import app.util.holder.ValueHolder
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.user.requests.UserAddress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Each call below reaches the local database, so it runs on the IO threads.

/** Loads [orderId] from the backend (else the stored copy) into the order, or posts the failure. */
internal suspend fun OrderViewModel.loadOrderData(orderId: String) = withContext(Dispatchers.IO) {
    orderRepository.getOrderById(orderId)
        .onSuccess { orderLiveData.postValue(it) }
        .onFailure { errorLiveData.postValue(ValueHolder(it)) }
}

/** Fetches [order] again; one with local changes that are not synced yet stays as it is. */
internal suspend fun OrderViewModel.refreshOrderData(order: Order) = withContext(Dispatchers.IO) {
    orderRepository.syncOrder(order.orderId)?.let { orderLiveData.postValue(it) }
}

/** Has the backend check the user's address for [order] and set it there, then fetches the order again. */
internal suspend fun OrderViewModel.validateOrderRequest(order: Order) = withContext(Dispatchers.IO) {
    val address = userRepository.getUserData().userAddresses?.firstOrNull() ?: UserAddress()
    apiService.validateOrderAddress(order.orderId, address)
        .onSuccess { refreshOrderData(order) }
        .onFailure { errorLiveData.postValue(ValueHolder(it)) }
}

/** Confirms that [order] was received: it is redeemed. */
internal suspend fun OrderViewModel.submitConfirmedOrder(order: Order) = withContext(Dispatchers.IO) {
    orderRepository.redeemOrder(order.orderId, null)
        .onSuccess { orderLiveData.postValue(it) }
        .onFailure { errorLiveData.postValue(ValueHolder(it)) }
}

/** Drops a finished [order] from the stored orders. */
internal suspend fun OrderViewModel.cleanupOrder(order: Order) = withContext(Dispatchers.IO) { orderRepository.deleteOrder(order.orderId) }
