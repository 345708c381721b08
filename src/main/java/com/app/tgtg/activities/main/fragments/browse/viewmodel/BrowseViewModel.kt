package com.app.tgtg.activities.main.fragments.browse.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventTrackingManager
import app.session.AppSettings2
import app.session.BrowseFilterHolder
import app.session.LocationSettingsChecker
import app.tracking.DiscoverRepository
import app.tracking.FavoritesRepository
import app.tracking.ImpressionTracker
import app.tracking.UserRepository
import app.util.holder.ValueHolder
import app.util2.ExperimentManager
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.launch
import lc.FavouriteWidgetRepository

/** The browse list: pages of items near the user's location that pass the applied filters. */
class BrowseViewModel(
    val itemRepository: DiscoverRepository,
    val analytics: EventTrackingManager,
    val locationProvider: LocationSettingsChecker,
    val impressionTracker: ImpressionTracker,
    val filters: BrowseFilterHolder,
    val userManager: UserRepository,
    val experimentManager: ExperimentManager,
    val favoritesRepository: FavoritesRepository,
    val favoritesRefresher: FavouriteWidgetRepository,
) : ViewModel() {
    val pageSize = 20
    var location: LatLngInfo? = null
    var lastLoadTime = 0L

    val items = MutableLiveData<List<Item>>()
    val noItems = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()
    /** A failure to show once, wrapped so the observer can mark it handled. */
    val uiEvent = MutableLiveData<ValueHolder>()

    /**
     * Loads [page] of the list. Page 1 starts over from a fresh location and replaces the list;
     * later pages are appended. A location of 0.0, 0.0 counts as none and loads nothing.
     */
    fun loadPage(page: Int) {
        isLoading.value = true
        viewModelScope.launch {
            if (page == 1 || location == null) location = locationProvider.awaitLocation()
            val origin = location?.takeIf { it != LatLngInfo(0.0, 0.0) }
            if (origin == null) {
                uiEvent.value = ValueHolder(NoLocation)
                isLoading.value = false
                return@launch
            }
            itemRepository.fetchItemList(
                ListItemRequest(
                    userId = userManager.getUserData().userId,
                    origin = origin,
                    radius = AppSettings2.getSelectedRadius(),
                    page = page,
                    pageSize = pageSize,
                    itemCategories = filters.applied.itemCategories,
                    dietCategories = filters.applied.dietCategories,
                )
            ).onSuccess {
                val shown = if (page == 1) it.items else items.value.orEmpty() + it.items
                items.value = shown
                noItems.value = shown.isEmpty()
                lastLoadTime = System.currentTimeMillis()
            }.onFailure {
                uiEvent.value = ValueHolder(it)
            }
            isLoading.value = false
        }
    }

    /** The event [uiEvent] carries when there is no location to search around. */
    object NoLocation
}
