package com.app.tgtg.activities.main.fragments.manufacturers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiService
import app.analytics.AnalyticsScreen
import app.analytics.EventTrackingManager
import app.manufacturer.details.PagingManufacturerAdapter
import app.session.LocationSettingsChecker
import app.tracking.DiscoverRepository
import app.tracking.ImpressionTracker
import app.tracking.UserRepository
import app.util2.ExperimentManager
import com.app.tgtg.model.remote.item.response.ItemState
import com.app.tgtg.model.remote.manufacturer.request.ManufacturerItemsRequest
import com.app.tgtg.model.remote.order.NpsRating
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.Rating
import kotlinx.coroutines.launch
import ld.ItemListEntry
import ld.ItemListEntryType

class FragmentManufacturerViewModel(
    val discoverRepository: DiscoverRepository,
    val userRepository: UserRepository,
    val locationSettingsChecker: LocationSettingsChecker,
    val eventTrackingManager: EventTrackingManager,
    val impressionTracker: ImpressionTracker,
    val apiService: ApiService,
    val experimentManager: ExperimentManager
) : ViewModel() {
    /** The next page of delivery items to load (from 1), the backend's last page, and whether it was passed. */
    var page = 1
    var maxPage = 1
    var endReached = false

    /** Whether the last page loaded; the delivery tab shows its list or its error by it. */
    val pageLoaded = MutableLiveData<Boolean>()

    /** Adds [page]'s items to [adapter]'s list, the sold-out ones after their title. */
    fun loadPage(page: Int, adapter: PagingManufacturerAdapter) {
        viewModelScope.launch {
            discoverRepository.fetchManufacturerItems(ManufacturerItemsRequest(page)).onSuccess { response ->
                maxPage = response.maxPage
                val entries = adapter.sourceItems ?: return@onSuccess
                response.items.forEach { item ->
                    if (item.itemState == ItemState.SOLD_OUT && entries.none { it.type == ItemListEntryType.SOLD_OUT_TITLE }) {
                        entries.add(ItemListEntry(null, ItemListEntryType.SOLD_OUT_TITLE))
                    }
                    entries.add(ItemListEntry(item, ItemListEntryType.MANUFACTURER_ITEM))
                }
                adapter.notifyDataSetChanged()
                pageLoaded.value = true
            }.onFailure { pageLoaded.value = false }
        }
    }

    /** Sends the NPS answer of the delivered order [orderId]. */
    fun submitNpsRating(orderId: String, score: Int, comment: String?) {
        viewModelScope.launch { apiService.rateOrder(orderId, OrderRatingItem(Rating(5), Rating(5), Rating(5), npsRating = NpsRating(score, comment))) }
    }

    fun trackEvent(event: AnalyticsScreen, params: Map<*, Any?>?) = eventTrackingManager.track(event, params)
}
