package com.app.tgtg.model.remote.order.request

import com.app.tgtg.model.remote.item.requests.Paging
import com.app.tgtg.model.remote.order.response.PaymentProvider
import com.app.tgtg.model.remote.payment.PaymentType
import kotlinx.serialization.Serializable

@Serializable
data class CancelOrderRequest(val cancelReasonId: String)

/** Reserves [itemCount] of an item. */
@Serializable
data class CreateOrderRequest(val itemCount: Int = 1)

/** Pays a reserved order with a provider's method; [payload] carries what the provider's own step returned. */
@Serializable
data class CreatePaymentRequest(
    val paymentProvider: PaymentProvider? = null,
    val paymentType: PaymentType? = null,
    val payload: String? = null,
)

@Serializable
data class ListActiveOrdersRequest(val userId: String?)

@Serializable
data class ListOrdersRequest(val userId: String?, val paging: Paging? = null)

@Serializable
class OrderConfirmedEmailRequest

@Serializable
class WouldBuyAgainRequest
