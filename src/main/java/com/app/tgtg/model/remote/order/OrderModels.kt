package com.app.tgtg.model.remote.order

import kotlinx.serialization.Serializable

@Serializable
class AdditionalAuthRequest

@Serializable
class OrderInfo

@Serializable
class OrderRatingItem

@Serializable
class OrderResult

@Serializable
enum class OrderState {
    ACTIVE, REDEEMED, UNREDEEMED, NOT_COLLECTED, REFUNDED_OR_CANCELLED, CANCELLED, REFUNDED,
    AUTO_REFUNDED, SHIPPED, DELIVERED
}
