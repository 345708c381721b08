package com.app.tgtg.model.remote.manufacturer

import kotlinx.serialization.Serializable

/** A question of a delivery item's FAQ, with the page that answers it and the id its tracking uses. */
@Serializable
data class ItemDetailsFaqItem(val eventId: String? = null, val question: String? = null, val linkUrl: String? = null)
