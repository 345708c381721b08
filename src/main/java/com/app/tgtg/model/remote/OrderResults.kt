package com.app.tgtg.model.remote

import kotlinx.serialization.Serializable

@Serializable
class AbortOrderResponse

@Serializable
class CancelOrderResponse

@Serializable
class CharityPickupDocumentResponse

@Serializable
class OrderListMonthlyResult

@Serializable
class OrderListResult

@Serializable
class RedeemResponse
