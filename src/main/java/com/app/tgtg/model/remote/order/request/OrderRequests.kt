package com.app.tgtg.model.remote.order.request

import com.app.tgtg.model.remote.item.requests.Paging
import kotlinx.serialization.Serializable

@Serializable
data class CancelOrderRequest(val cancelReasonId: String)

@Serializable
class CreateOrderRequest

@Serializable
class CreatePaymentRequest

@Serializable
data class ListActiveOrdersRequest(val userId: String?)

@Serializable
data class ListOrdersRequest(val userId: String?, val paging: Paging? = null)

@Serializable
class OrderConfirmedEmailRequest

@Serializable
class WouldBuyAgainRequest
