package com.app.tgtg.model.remote.payment.response

import com.app.tgtg.model.remote.payment.PaymentMethods
import kotlinx.serialization.Serializable

@Serializable
class BiometricsResponse

@Serializable
class DeleteCardResponse

/** The payment methods offered for a checkout. */
@Serializable
data class PaymentMethodsResponse(val paymentMethods: List<PaymentMethods> = emptyList())
