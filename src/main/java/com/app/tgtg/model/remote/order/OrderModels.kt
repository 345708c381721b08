package com.app.tgtg.model.remote.order

import com.app.tgtg.model.remote.Order
import kotlinx.serialization.Serializable

@Serializable
class AdditionalAuthRequest

/** The state of an order as the backend has it now. */
@Serializable
data class OrderInfo(val state: OrderState? = null)

/** A rating of a collected order: three 1-5 ratings and, for delivery orders, the NPS answer. */
@Serializable
data class OrderRatingItem(
    val overallRating: Rating? = null,
    val quantityRating: Rating? = null,
    val qualityRating: Rating? = null,
    val npsRating: NpsRating? = null,
)

@Serializable
data class Rating(val rating: Int)

/** A 0-10 recommendation score with an optional comment. */
@Serializable
data class NpsRating(val score: Int, val comment: String? = null)

@Serializable
data class OrderResult(val order: Order)

@Serializable
enum class OrderState {
    ACTIVE, REDEEMED, UNREDEEMED, NOT_COLLECTED, REFUNDED_OR_CANCELLED, CANCELLED, REFUNDED,
    AUTO_REFUNDED, SHIPPED, DELIVERED
}

@Serializable
enum class CancelOrderState { CANCELLED }

@Serializable
enum class RedeemState { REDEEMED, NOT_REDEEMABLE }

/** A time window in UTC ISO times, e.g. "2024-05-01T17:00:00Z". */
@Serializable
data class PickupInterval(val intervalStart: String? = null, val intervalEnd: String? = null)

/** An amount in major units, e.g. 3.99 in "GBP". */
@Serializable
data class Money(val currency: String? = null, val value: Double? = null)
