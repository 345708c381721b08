/*
 * Holds state for the favourites list and has no methods. It keeps repositories and the
 * repository's favoritesFlow for other code to use. It also holds LiveData for the list, loading,
 * empty, error and refresh states, plus paging counters and limits.
 */
package com.app.tgtg.activities.main.fragments.favorites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiService
import app.analytics.EventTrackingManager
import app.tracking.DiscoverRepository
import app.tracking.FavoritesRepository
import app.tracking.ImpressionTracker
import app.tracking.UserRepository
import lc.FavouriteWidgetRepository

class FragmentFavoritesViewModel(
    val itemRepository: DiscoverRepository,
    favoritesRepository: FavoritesRepository,
    val apiService: ApiService,
    val eventRepository: ImpressionTracker,
    val userRepository: UserRepository,
    val eventTrackingManager: EventTrackingManager,
    val favouriteWidgetRepository: FavouriteWidgetRepository
) : ViewModel() {

    /**
     * favoritesRepository is a bare constructor parameter, not a property, so only this flow is
     * kept from it.
     */
    val favoritesFlow = favoritesRepository.favoritesFlow

    val favorites = MutableLiveData<Any>()
    /**
     * loading starts at false; the other LiveData hold no value until something sets them.
     */
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val emptyState = MutableLiveData<Any>()
    val error = MutableLiveData<Any>()
    val refreshing = MutableLiveData<Any>()

    val pageSize = 50
    val prefetchDistance = 10

    var loadingPage = false
    var endReached = false
    var currentPage = 0

    /** The last page there is, as the last load reported. */
    var maxPage = 0
}
