package com.app.tgtg.model.remote.discover.request

import app.filters.FilterSelection
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketType
import com.app.tgtg.activities.tabdiscover.model.buckets.DisplayType
import com.app.tgtg.model.remote.item.LatLngInfo
import kotlinx.serialization.Serializable

/** The buckets of the discover screen for items within radius km of origin. */
@Serializable
data class DiscoverAllBucketsRequest(
    val origin: LatLngInfo,
    val radius: Double,
    val userId: String?,
    val bucketTypes: List<SupportedBucket>,
    val filters: FilterSelection,
    val locationLoaded: Boolean?,
)

/** One page of the bucket named by bucket. */
@Serializable
data class DiscoverSingleBucketRequest(
    val origin: LatLngInfo,
    val radius: Double,
    val userId: String?,
    val paging: SingleBucketPaging,
    val bucket: BucketFillerType,
)

/** A bucket type the app shows, with the display types it shows of it; null for any. */
@Serializable
data class SupportedBucket(val bucketType: BucketType, val displayTypes: MutableList<DisplayType>? = null)

/** The bucket's name, e.g. "Favorites", "Nearby" or "CollectNow". */
@Serializable
data class BucketFillerType(val fillerType: String)

@Serializable
data class SingleBucketPaging(val from: Int, val size: Int)
