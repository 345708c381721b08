/*
 * Loads the first page of one discover bucket, once, when the view model is created. The filler
 * type is read from the saved state under "FILLER_TYPE" and fetched from the discover repository
 * in pages of PAGE_SIZE. The result is posted to bucket, whether it succeeded or failed. Without
 * that key nothing is requested, and bucket never gets a value.
 */
package com.app.tgtg.activities.tabdiscover.browsebuckets

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventTrackingManager
import app.tracking.DiscoverRepository
import app.tracking.ImpressionTracker
import com.app.tgtg.model.remote.discover.request.BucketFillerType
import com.app.tgtg.model.remote.discover.request.SingleBucketPaging
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import kotlinx.coroutines.launch
import lc.FavouriteWidgetRepository

class BrowseBucketViewModel(
    val discoverRepository: DiscoverRepository,
    val impressionTracker: ImpressionTracker,
    val eventTrackingManager: EventTrackingManager,
    val savedStateHandle: SavedStateHandle,
    val favouriteWidgetRepository: FavouriteWidgetRepository
) : ViewModel() {
    /** The first page of the bucket that the screen's "FILLER_TYPE" names, or the error of its load. */
    val bucket = MutableLiveData<Result<DiscoverBucket?>>()

    init {
        savedStateHandle.get<String>("FILLER_TYPE")?.let { type ->
            viewModelScope.launch {
                // Result.map passes a failure through unchanged and turns a success into its
                // bucket, which may itself be null.
                bucket.value = discoverRepository.fetchFillerBucket(BucketFillerType(type), SingleBucketPaging(0, PAGE_SIZE)).map { it.bucket }
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
