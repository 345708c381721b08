/*
 * Names the bucket kinds and display types that the discover request asks for. supportedBuckets
 * builds that request list for a given user type. DisplayType names the cards that a bucket kind
 * may carry.
 */
package com.app.tgtg.activities.tabdiscover.model.buckets

import com.app.tgtg.model.remote.UserType
import com.app.tgtg.model.remote.discover.request.SupportedBucket

enum class BucketType {
    ACTION, HEADER, ITEM, STORE;

    companion object {
        /**
         * The buckets the discover screen shows, ACTION first. Charity accounts get no action
         * cards. ITEM and STORE buckets of any display type are shown.
         */
        fun supportedBuckets(userType: UserType): ArrayList<SupportedBucket> {
            // HEADER asks for exactly four display types, while ITEM and STORE pass none.
            val buckets = arrayListOf(
                SupportedBucket(HEADER, mutableListOf(DisplayType.NOT_LIVE_HERE, DisplayType.NOTHING_NEARBY, DisplayType.SOLD_OUT, DisplayType.ALMOST_SOLD_OUT)),
                SupportedBucket(ITEM),
                SupportedBucket(STORE),
            )
            // Only UserType.USER gets ACTION buckets; every other user type gets the three buckets
            // above.
            if (userType == UserType.USER) {
                // Inserting at index 0 puts ACTION ahead of HEADER, so a user's list is ACTION,
                // HEADER, ITEM, STORE.
                buckets.add(0, SupportedBucket(ACTION, mutableListOf(
                    DisplayType.HOW_IT_WORKS, DisplayType.JOB_APPLICATION, DisplayType.RATE_ORDER, DisplayType.DYNAMIC_PRICE,
                    DisplayType.CAROUSEL, DisplayType.STORE_REFERRAL, DisplayType.DONATION, DisplayType.DELIVERY_TAB,
                )))
            }
            return buckets
        }
    }
}

/**
 * The last four entries are the HEADER display types requested in supportedBuckets.
 */
enum class DisplayType {
    HOW_IT_WORKS, JOB_APPLICATION, RATE_ORDER, USER_REFERRAL, DYNAMIC_PRICE, CAROUSEL, STORE_REFERRAL, DONATION,
    DELIVERY_TAB, NOT_LIVE_HERE, NOTHING_NEARBY, SOLD_OUT, ALMOST_SOLD_OUT,
}
