package com.app.tgtg.activities.rating

import ad.RatingReason
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.util2.ExperimentManager
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.Rating
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.ResponseBody
import orders.OrderRepository

/** The answers to the rating questions of the order in the "order" extra, starting from the "rating" extra. */
class RatingViewModel(
    val savedStateHandle: SavedStateHandle,
    val orderRepository: OrderRepository,
    val experimentManager: ExperimentManager,
    val eventTrackingManager: EventTrackingManager
) : ViewModel() {
    val order: Order? = savedStateHandle["order"]

    /** The overall rating, 1 to 5 (0 until given). */
    val rating = MutableStateFlow(savedStateHandle["rating"] ?: 0)
    val firstScore = MutableStateFlow<Int?>(null)
    val secondScore = MutableStateFlow<Int?>(null)
    val firstReason = MutableStateFlow<RatingReason?>(null)
    val secondReason = MutableStateFlow<RatingReason?>(null)
    val selectedReasons = MutableStateFlow<List<RatingReason>>(emptyList())
    val moneySpent = MutableStateFlow("")
    val feedback = MutableStateFlow("")
    val firstFlag = MutableStateFlow<Boolean?>(null)
    val secondFlag = MutableStateFlow<Boolean?>(null)
    val thirdFlag = MutableStateFlow<Boolean?>(null)
    val fourthFlag = MutableStateFlow<Boolean?>(null)

    /** Fires when the answers were reset, so the questions start over. */
    val signals = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Sends the answers as the order's rating. */
    suspend fun submit(): Result<ResponseBody> = orderRepository.apiService.rateOrder(
        order?.orderId.orEmpty(),
        OrderRatingItem(
            Rating(rating.value),
            firstScore.value?.let(::Rating),
            secondScore.value?.let(::Rating),
            reasons = selectedReasons.value.map { it.name },
            foodFresh = firstFlag.value,
            comment = feedback.value.ifBlank { null },
        )
    )
}
