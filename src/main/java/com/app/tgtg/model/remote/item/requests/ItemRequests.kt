package com.app.tgtg.model.remote.item.requests

import androidx.annotation.StringRes
import app.filters.FilterSelection
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.serialization.Serializable

@Serializable
class ConsentScreenEventRequest

@Serializable
data class ItemRequest(val userId: String? = null, val origin: LatLngInfo? = null)

/** Items within radius km of origin that match the filters, one page (from 1) at a time. */
@Serializable
data class ListItemRequest(
    val userId: String? = null,
    val origin: LatLngInfo? = null,
    val radius: Double = 0.0,
    val page: Int = 1,
    val pageSize: Int = 20,
    /** Empty for every category. */
    val itemCategories: List<String> = emptyList(),
    /** Items with any of these; empty for every item. */
    val dietCategories: List<String> = emptyList(),
    /** TODAY, TOMORROW: items picked up on any of them; empty for any day. */
    val collectionDays: List<String> = emptyList(),
    /** Items whose pickup starts between these hours of the day; null for any time. */
    val pickupFromHour: Float? = null,
    val pickupToHour: Float? = null,
    val searchPhrase: String? = null,
    val withStockOnly: Boolean = false,
    val favoritesOnly: Boolean = false,
    val sortBy: SortingType = SortingType.RELEVANCE,
    /** Asks for the nearest items beyond the radius too when too few are within it. */
    val expandRadiusIfNotEnoughItems: Boolean = false,
) {
    class Builder {
        private var request = ListItemRequest()
        fun setFilter(filter: FilterSelection) = apply {
            request = request.copy(
                itemCategories = filter.itemCategories, dietCategories = filter.dietCategories,
                searchPhrase = filter.query.ifEmpty { null }, withStockOnly = filter.itemsAvailableOnly, sortBy = filter.sortType,
                collectionDays = filter.collectionDays.map { it.name },
                pickupFromHour = filter.timeRange.start.takeIf { filter.timeRange.isLimited() },
                pickupToHour = filter.timeRange.end.takeIf { filter.timeRange.isLimited() },
            )
        }
        fun setUserId(userId: String) = apply { request = request.copy(userId = userId) }
        fun setLocation(location: LatLngInfo) = apply { request = request.copy(origin = location) }
        fun setRadius(radius: Double) = apply { request = request.copy(radius = radius) }
        fun setPage(page: Int) = apply { request = request.copy(page = page) }
        fun setPageSize(pageSize: Int) = apply { request = request.copy(pageSize = pageSize) }
        fun setExpandRadiusIfNotEnoughItems(expand: Boolean) = apply { request = request.copy(expandRadiusIfNotEnoughItems = expand) }
        fun build() = request
    }
}

@Serializable
class PriceCalculationsRequest

/** Items like displayedId near searchLocation (else userLocation), at most pageSize of them. */
@Serializable
data class RecommendationsListRequest(
    val userId: String? = null,
    val storyType: String? = null,
    val userLocation: LatLngInfo? = null,
    val radius: Double = 0.0,
    val displayedId: String? = null,
    val sortingType: String? = null,
    val orderBy: String? = null,
    val searchLocation: LatLngInfo? = null,
    val page: Int? = null,
    val pageSize: Int = 10,
)

/** RELEVANCE puts items in stock first, then the nearest; [sortTitle] names it in the sort menu. */
enum class SortingType(@StringRes val sortTitle: Int) {
    RELEVANCE(R.string.sort_relevance), DISTANCE(R.string.sort_distance), PRICE(R.string.sort_price), PICKUP_TIME(R.string.sort_pickup_time);

    /** Whether the user picked an order other than the default one. */
    fun isSelected() = this != RELEVANCE
}

enum class RecommendationType { ITEM_SOLD_OUT }

enum class ItemStockOptionType { STOCK_ONLY }

@Serializable
data class SetFavoriteRequest(val isFavorite: Boolean)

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
