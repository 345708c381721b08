package com.app.tgtg.model.remote.discover.response

import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class DiscoverAllBucketsResponse(
    val discoverBuckets: List<DiscoverBucket> = emptyList(),
    /** AVAILABLE, SOLD_OUT (items nearby, none left) or NO_ITEMS. */
    val itemAvailabilityStatus: String? = null,
)

@Serializable
data class DiscoverSingleBucketResponse(val bucket: DiscoverBucket? = null)

/** bucketType and displayType hold BucketType and DisplayType names. */
@Serializable
data class DiscoverBucket(
    val bucketType: String? = null,
    val displayType: String? = null,
    val title: String? = null,
    /** The texts of a NOT_LIVE_HERE header: its subtext and button, and its social section. */
    val subtext: String? = null,
    val button: String? = null,
    val socialTitle: String? = null,
    val socialDescription: String? = null,
    val socialButton: String? = null,
    val items: MutableList<Item>? = null,
    /** The cards of a CAROUSEL bucket. */
    val actions: List<DiscoverBucket>? = null,
    /** The collected order a RATE_ORDER card asks to rate. */
    val ratingOrder: Order? = null,
    val donation: Item? = null,
) {
    @Transient var useTitleNewBadge = false
    @Transient var isManufacturer = false
}
