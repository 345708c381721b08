package com.app.tgtg.model.remote.payment.response

import kotlinx.serialization.Serializable

@Serializable
class BiometricsResponse

@Serializable
class DeleteCardResponse

@Serializable
class PaymentMethodsResponse
