package com.app.tgtg.model.remote.order.response

import com.app.tgtg.model.remote.order.Money
import kotlinx.serialization.Serializable

/** A reservation: SUCCESS with the reserved order's id and total, else why not (e.g. SOLD_OUT). */
@Serializable
data class CreateOrderResponse(val state: String? = null, val orderId: String? = null, val totalPrice: Money? = null)

/** A payment of an order; CAPTURED once paid. */
@Serializable
data class PaymentResponse(val paymentId: String? = null, val orderId: String? = null, val state: String? = null)
