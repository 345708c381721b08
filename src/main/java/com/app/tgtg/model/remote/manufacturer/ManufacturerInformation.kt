package com.app.tgtg.model.remote.manufacturer

import kotlinx.serialization.Serializable

/** What a delivery item adds to an item: its parcel's contents, delivery time, surprise level and FAQ. */
@Serializable
data class ManufacturerInformation(
    /** 1 to 3: how much of the parcel is a surprise. */
    val itemSurpriseLevel: Int? = null,
    val itemsSoldToday: Int? = null,
    val productCount: Int? = null,
    /** The delivery estimate as the screen shows it, e.g. "3-5". */
    val estimatedDelivery: String? = null,
    val faqList: List<ItemDetailsFaqItem>? = null,
)

/** One question of a delivery item's FAQ; [eventId] names it in tracking. */
@Serializable
data class ItemDetailsFaqItem(
    val eventId: String? = null,
    val question: String? = null,
    val answer: String? = null,
    val linkText: String? = null,
    val linkUrl: String? = null,
)
