package com.app.tgtg.activities.tabdiscover.browsebuckets

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.tracking.DiscoverRepository
import app.tracking.ImpressionTracker
import lc.FavouriteWidgetRepository

class BrowseBucketViewModel(
    val discoverRepository: DiscoverRepository,
    val impressionTracker: ImpressionTracker,
    val eventTrackingManager: EventTrackingManager,
    val savedStateHandle: SavedStateHandle,
    val favouriteWidgetRepository: FavouriteWidgetRepository
) : ViewModel()
