/*
 * Makes sure a location is cached, then fetches the item count for the draft filters at the saved
 * radius and publishes it as text. A 0,0 or null result is cleared to null and reported as
 * noLocation, and a lookup that throws is reported as locationError. Both cases cancel the
 * caller's scope.
 */
package app.shared.util

import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import app.util.holder.ValueHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import state.ErrorType
import app.state.ErrorState
import app.session.AppPreferences

internal suspend fun loadLocation(
    viewModel: BrowseViewModel,
    scope: CoroutineScope
) {
    try {
        if (viewModel.location == null) {
            viewModel.location = viewModel.locationProvider.awaitLocation()
            if (viewModel.location == LatLngInfo(0.0, 0.0) || viewModel.location == null) {
                // Reset so the location?.let below skips the fetch and the next call looks up the
                // location again.
                viewModel.location = null
                viewModel.uiEvent.postValue(
                    ValueHolder(
                        ErrorState(ErrorType.noLocation)
                    )
                )
                scope.cancel()
            }
        }
    } catch (e: Throwable) {
        viewModel.uiEvent.postValue(
            ValueHolder(
                ErrorState(ErrorType.locationError)
            )
        )
        scope.cancel()
    }
    // Without a location there is nothing to count.
    viewModel.location?.let {
        viewModel.itemRepository.fetchItemsPage(
            ListItemRequest.Builder()
                .setFilter(viewModel.filters.draft)
                .setUserId(viewModel.userManager.getUserData().userId!!)
                .setLocation(it)
                .setRadius(AppPreferences.getSelectedRadius())
                .setPage(0)
                .setPageSize(viewModel.pageSize)
                .build()
        ).onSuccess {
            viewModel.itemCount.value.setValue(it.toString())
        }.onFailure {
            // An empty string replaces any stale count on failure.
            viewModel.itemCount.value.setValue("")
        }
    }
}
