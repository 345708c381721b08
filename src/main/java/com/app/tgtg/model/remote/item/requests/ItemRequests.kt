package com.app.tgtg.model.remote.item.requests

import kotlinx.serialization.Serializable

@Serializable
class ConsentScreenEventRequest

@Serializable
class ItemRequest

@Serializable
class ListItemRequest

@Serializable
class PriceCalculationsRequest

@Serializable
class RecommendationsListRequest

@Serializable
class SetFavoriteRequest

@Serializable
data class TrackingEventRequest(
    val eventType: String,
    val data: Map<String, String>? = null,
    val timeUtc: String? = null,
    val timeLocal: String? = null,
)

@Serializable
data class TrackingEventsRequest(val userId: String?, val events: MutableList<TrackingEventRequest>)

/** offset and pageSize count orders; pageIndex counts pages. */
@Serializable
data class Paging(val offset: Int? = null, val pageSize: Int? = null, val pageIndex: Int? = null)
