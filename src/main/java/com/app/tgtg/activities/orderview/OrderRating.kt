package com.app.tgtg.activities.orderview

import androidx.lifecycle.viewModelScope
import com.app.tgtg.model.remote.order.OrderRatingItem
import kotlinx.coroutines.launch

/** Sends [rating] (with its NPS answer) for the collected order [orderId]; a refused rating changes nothing. */
fun OrderViewModel.submitNpsRating(orderId: String, rating: OrderRatingItem) {
    viewModelScope.launch { apiService.rateOrder(orderId, rating) }
}
