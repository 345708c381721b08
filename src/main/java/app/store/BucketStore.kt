package app.store

import com.app.tgtg.model.remote.discover.response.DiscoverBucket

/** The discover bucket opened on its own screen, and how it is displayed. */
object BucketStore {
    var openedDisplayType: String? = null
        private set
    var openedBucket: DiscoverBucket? = null
        private set

    fun setDisplayType(type: String?) {
        openedDisplayType = type
    }

    fun setBucket(bucket: DiscoverBucket) {
        openedBucket = bucket
    }
}
