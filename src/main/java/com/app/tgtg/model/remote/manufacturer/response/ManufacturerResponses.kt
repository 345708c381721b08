package com.app.tgtg.model.remote.manufacturer.response

import kotlinx.serialization.Serializable

@Serializable
class ManufacturerItemsResponse

@Serializable
data class ManufacturerRateableOrder(val orderId: String, val itemName: String? = null)

@Serializable
data class ManufacturerRateableOrderList(val rateableOrders: List<ManufacturerRateableOrder>? = null)
