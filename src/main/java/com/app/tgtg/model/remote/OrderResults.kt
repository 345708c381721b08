package com.app.tgtg.model.remote

import com.app.tgtg.model.remote.brief.BriefOrder
import com.app.tgtg.model.remote.order.CancelOrderState
import com.app.tgtg.model.remote.order.RedeemState
import kotlinx.serialization.Serializable

/** ABORTED once the reservation is released. */
@Serializable
data class AbortOrderResponse(val state: String? = null)

@Serializable
data class CancelOrderResponse(val state: CancelOrderState? = null)

@Serializable
class CharityPickupDocumentResponse

/** A page of the order history, newest first; an empty page ends it. */
@Serializable
data class OrderListMonthlyResult(val currentServerTime: String? = null, val orderList: List<BriefOrder> = emptyList())

@Serializable
data class OrderListResult(val currentServerTime: String? = null, val orderList: List<Order>? = null)

@Serializable
data class RedeemResponse(val state: RedeemState? = null)
