package com.app.tgtg.model.remote.order.request

import kotlinx.serialization.Serializable

@Serializable
class CancelOrderRequest

@Serializable
class CreateOrderRequest

@Serializable
class CreatePaymentRequest

@Serializable
class ListActiveOrdersRequest

@Serializable
class ListOrdersRequest

@Serializable
class OrderConfirmedEmailRequest

@Serializable
class WouldBuyAgainRequest
