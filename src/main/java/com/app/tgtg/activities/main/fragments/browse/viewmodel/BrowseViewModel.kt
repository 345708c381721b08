package com.app.tgtg.activities.main.fragments.browse.viewmodel

import ad.BrowseError
import ad.NoResultsForFilter
import ad.NoResultsForLocation
import ad.UndefinedError
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import app.analytics.EventTrackingManager
import app.session.AppPreferences
import app.session.BrowseFilterHolder
import app.session.LocationSettingsChecker
import app.shared.util.ProviderFactory
import app.shared.util.loadItems
import app.shared.util.loadItemsPage
import app.shared.util.loadLocation
import app.state.NetworkError
import app.tracking.DiscoverRepository
import app.tracking.FavoritesRepository
import app.tracking.ImpressionTracker
import app.tracking.UserRepository
import app.util.holder.ValueHolder
import app.util2.ExperimentManager
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import com.app.tgtg.model.remote.item.response.Item
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.net.UnknownHostException
import lc.FavouriteWidgetRepository

/** The browse list: pages of items near the user's location that pass the applied filters. */
@Suppress("UNCHECKED_CAST")
class BrowseViewModel(
    val itemRepository: DiscoverRepository,
    val analytics: EventTrackingManager,
    val locationProvider: LocationSettingsChecker,
    impressionTracker: ImpressionTracker,
    val filters: BrowseFilterHolder,
    val userManager: UserRepository,
    val experimentManager: ExperimentManager,
    favoritesRepository: FavoritesRepository,
    val favoritesRefresher: FavouriteWidgetRepository,
) : ViewModel() {
    val pageSize = 10
    var location: LatLngInfo? = null
    var lastLoadTime = 0L

    val items = lazy(ProviderFactory.twoLiveData) as Lazy<MutableLiveData<List<Item>>>
    /** The nearest items beyond the radius, when too few are within it. */
    val expandedRadiusItems = lazy(ProviderFactory.threeLiveData) as Lazy<MutableLiveData<List<Item>>>
    val noItems = lazy(ProviderFactory.fourLiveData) as Lazy<MutableLiveData<Boolean>>
    /** A further page, for the list to append. */
    val nextPageItems = lazy(ProviderFactory.fiveLiveData) as Lazy<MutableLiveData<List<Item>>>
    /** How many items the draft filters find, as the filters sheet shows it. */
    val itemCount = lazy(ProviderFactory.sixLiveData) as Lazy<MutableLiveData<String>>
    val isLoading = MutableLiveData<Boolean>()
    val isLoadingMore = MutableLiveData<Boolean>()
    /** Events to show once: a ScreenState wrapped so the observer can mark it handled. */
    val uiEvent = MutableLiveData<ValueHolder>()
    val pagingError = MutableLiveData<ValueHolder>()
    val favoriteChanged = MutableLiveData<ValueHolder>()
    /** The location the user picked by name, or null while the device's own location is used. */
    val manualLocationFlow = MutableStateFlow(manualLocation())
    private val listedFavorites = MutableStateFlow(emptySet<String>())
    /** The ids of the user's favourites: those the list got as favourites, with the changes the backend took since. */
    val favoriteIds = combine(listedFavorites, favoritesRepository.favoritesFlow) { listed, changed ->
        listed + changed.filterValues { it }.keys - changed.filterValues { !it }.keys
    }.stateIn(viewModelScope, SharingStarted.Eagerly, emptySet())
    /** Set while the browse tab's list or map page reloads. */
    var browseListIsBusy = false
    var browseMapIsBusy = false

    private fun manualLocation() =
        AppPreferences.getSelectedLocation().takeUnless { it == "Your location" || it == "No selected location" }

    /** Loads [page] of the list in place of the shown one; page 1 starts from a fresh location. */
    fun loadPage(page: Int) {
        isLoading.value = true
        manualLocationFlow.value = manualLocation()
        viewModelScope.launch { loadItemsPage(page, this@BrowseViewModel, AppPreferences.getSelectedRadius(), this) }
    }

    /** Notes which of [items], as the list just got them, are favourites. */
    fun onItemsListed(items: List<Item>) =
        listedFavorites.update { ids -> ids + items.filter { it.favorite }.mapNotNull { it.information.itemId } }

    /** Loads [page] past the shown ones into [nextPageItems]. */
    fun loadMore(page: Int) {
        val origin = location ?: return
        isLoadingMore.value = true
        viewModelScope.launch { loadItems(this@BrowseViewModel, filters.applied, origin, AppPreferences.getSelectedRadius(), page) }
    }

    /** Counts the items the draft filters find into [itemCount]. */
    fun countItems() {
        viewModelScope.launch { loadLocation(this@BrowseViewModel, this) }
    }

    /** The map page asks for a search again, whatever [shouldRefresh] says. */
    var isMapRefreshNeeded = false
    /** The user picked the map's centre as the location. */
    var isMapLocationChanged = false
    /** Whether a map search runs. */
    val loading = MutableLiveData<Boolean>()
    val mapItems = MutableLiveData<ArrayList<Item>>()
    val mapError = MutableLiveData<BrowseError>()
    /** An event: the map has no location to search around. */
    val noLocation = MutableLiveData<ValueHolder>()
    private var lastMapSearch: Any? = null

    /** Whether the filters, location or radius changed since the map's last search. */
    fun shouldRefresh() = lastMapSearch != mapSearchKey()

    fun trackScreen(screen: AnalyticsScreen) = analytics.trackScreen(screen)

    fun trackFilters(screen: AnalyticsScreen, params: Map<AnalyticsParam, Any?>) = analytics.trackScreen(screen, params)

    /** Finds the items within [radius] km of [location] that pass the applied filters, for the map. */
    fun searchMapItems(location: LatLngInfo, radius: Double) {
        if (location == LatLngInfo(0.0, 0.0)) {
            noLocation.value = ValueHolder(true)
            return
        }
        lastMapSearch = mapSearchKey()
        loading.value = true
        viewModelScope.launch {
            itemRepository.fetchItemList(
                ListItemRequest.Builder()
                    .setFilter(filters.applied)
                    .setUserId(userManager.getUserData().userId!!)
                    .setLocation(location)
                    .setRadius(radius)
                    .setPageSize(MAP_PAGE_SIZE)
                    .build()
            ).onSuccess {
                mapItems.value = ArrayList(it.items)
                if (it.items.isEmpty()) mapError.value = if (filters.applied.isApplied) NoResultsForFilter else NoResultsForLocation
            }.onFailure {
                mapError.value = if (it is UnknownHostException) NetworkError else UndefinedError
            }
            loading.value = false
        }
    }

    private fun mapSearchKey() = Triple(filters.applied, AppPreferences.getSelectedLocation(), AppPreferences.getSelectedRadius())

    companion object {
        /** The most items the map shows at once. */
        const val MAP_PAGE_SIZE = 100

        fun mapItems(viewModel: BrowseViewModel, items: List<Item>): List<Item> = ArrayList(items)
    }
}
