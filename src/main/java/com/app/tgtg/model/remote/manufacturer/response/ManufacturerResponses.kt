package com.app.tgtg.model.remote.manufacturer.response

import com.app.tgtg.model.remote.item.response.Item
import kotlinx.serialization.Serializable

/** A page of delivery items, those on sale first, and the number of the last page. */
@Serializable
data class ManufacturerItemsResponse(val items: List<Item> = emptyList(), val maxPage: Int = 1)

@Serializable
data class ManufacturerRateableOrder(val orderId: String, val itemName: String? = null)

@Serializable
data class ManufacturerRateableOrderList(val rateableOrders: List<ManufacturerRateableOrder>? = null)
