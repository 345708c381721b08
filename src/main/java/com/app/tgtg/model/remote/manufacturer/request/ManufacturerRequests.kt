package com.app.tgtg.model.remote.manufacturer.request

import kotlinx.serialization.Serializable

/** One page (from 1) of the delivery items. */
@Serializable
data class ManufacturerItemsRequest(val page: Int = 1, val pageSize: Int = 10)

@Serializable
class ManufacturerTooltipMarkAsSeenRequest
