package com.app.tgtg.model.remote.widgets.response

import kotlinx.serialization.Serializable

@Serializable
data class FavouriteWidgetResponse(val items: List<FavouriteWidgetItem> = emptyList())

/** One favourite as the home screen widget shows it. */
@Serializable
data class FavouriteWidgetItem(
    val itemId: String? = null,
    val storeName: String? = null,
    val itemsAvailable: Int = 0,
)
