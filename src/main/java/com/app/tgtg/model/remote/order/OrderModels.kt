package com.app.tgtg.model.remote.order

import com.app.tgtg.model.remote.Order
import kotlinx.serialization.Serializable

@Serializable
class AdditionalAuthRequest

/** The state of an order as the backend has it now. */
@Serializable
data class OrderInfo(val state: OrderState? = null)

/** An order's rating: overall, the bag's content and the collection, with the reasons and comment given. */
@Serializable
data class OrderRatingItem(
    val overall: Rating,
    val bagContent: Rating? = null,
    val collectionExperience: Rating? = null,
    val reasons: List<String> = emptyList(),
    val foodFresh: Boolean? = null,
    val comment: String? = null,
    val npsRating: NpsRating? = null,
)

/** A score from 1 to 5. */
@Serializable
data class Rating(val score: Int)

/** A 0 to 10 recommendation score with its feedback. */
@Serializable
data class NpsRating(val score: Int, val feedback: String? = null)

@Serializable
data class OrderResult(val order: Order)

@Serializable
enum class OrderState {
    ACTIVE, REDEEMED, UNREDEEMED, NOT_COLLECTED, REFUNDED_OR_CANCELLED, CANCELLED, REFUNDED,
    AUTO_REFUNDED, SHIPPED, DELIVERED
}

@Serializable
enum class CancelOrderState { IDLE, LOADING, SUCCESS, CANCELLED }

@Serializable
enum class RedeemState { REDEEMED, NOT_REDEEMABLE }

/** A time window in UTC ISO times, e.g. "2024-05-01T17:00:00Z". */
@Serializable
data class PickupInterval(val intervalStart: String? = null, val intervalEnd: String? = null) : java.io.Serializable

/** An amount in major units, e.g. 3.99 in "GBP". */
@Serializable
data class Money(val currency: String? = null, val value: Double? = null) : java.io.Serializable
