package com.app.tgtg.activities.tabdiscover.model.buckets

import com.app.tgtg.model.remote.discover.response.DiscoverBucket

/** The discover screen's sections in order: response buckets and the cards below. */
class DiscoverResult(val itemAvailabilityStatus: String?, val sections: ArrayList<Any>) {
    fun addSection(section: Any) {
        sections.add(section)
    }
}

/** A card of a CarouselBucket. */
sealed interface CarouselItem

class CarouselBucket(val items: ArrayList<CarouselItem>)

class HowItWorksBucket(val bucket: DiscoverBucket) : CarouselItem

class JobApplicationBucket(val bucket: DiscoverBucket) : CarouselItem

class RateOrderBucket(val bucket: DiscoverBucket)

/** Days since the referral share-by date (negative before it), and whole days left until it. */
class UserReferralBucket(val days: Int, val remainingDays: Int)

class DynamicPriceBucket(val bucket: DiscoverBucket)

class StoreReferralBucket(val bucket: DiscoverBucket, val url: String)

class DonationBucket(val bucket: DiscoverBucket) {
    val donation get() = bucket.donation
}

class DeliveryTabBucket(val bucket: DiscoverBucket)

class NotLiveHereBucket(val bucket: DiscoverBucket)

class NothingNearbyBucket(val bucket: DiscoverBucket)

/** soldOut is false for the almost-sold-out header. */
class SoldOutHeaderBucket(val bucket: DiscoverBucket, val soldOut: Boolean)

class FlashSalesBucket(val bucket: DiscoverBucket)

class StoreBucket(val bucket: DiscoverBucket)
