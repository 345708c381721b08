package com.app.tgtg.model.remote.item

import com.app.tgtg.model.remote.item.response.Item
import kotlinx.serialization.Serializable

@Serializable
data class StoreInformation(
    val storeId: String? = null,
    val storeName: String? = null,
    /** The store's name with its branch, as rows show it. */
    val storeNameAndBranch: String? = null,
    val storeLocation: StoreLocation? = null,
    /** Kilometres from the location the request was made from. */
    val distance: Double? = null,
    val items: List<Item> = emptyList(),
    /** Whether the store lists allergens (true) or sells surprise bags only (false); null when unsaid. */
    val weCare: Boolean? = null,
    val website: String? = null,
)

@Serializable
data class StoreLocation(val address: StoreAddress? = null, val latLngInfo: LatLngInfo? = null)

@Serializable
data class StoreAddress(val addressLine: String? = null, val city: String? = null, val pickupCountry: PickupCountry? = null)

/** The country an item is picked up or sent from, as its ISO code (e.g. "DK"). */
@Serializable
data class PickupCountry(val isoCode: String? = null)
