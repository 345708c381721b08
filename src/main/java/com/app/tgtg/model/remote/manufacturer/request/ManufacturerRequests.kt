package com.app.tgtg.model.remote.manufacturer.request

import kotlinx.serialization.Serializable

@Serializable
class ManufacturerItemsRequest

@Serializable
class ManufacturerTooltipMarkAsSeenRequest
