/*
 * Loads one page of browse items and publishes the results on the view model. Page 1, or a missing
 * cached location, triggers a fresh location lookup; a null or 0,0 result posts an error, stops
 * loading and cancels the caller's scope. The request uses the applied filters and lets the server
 * widen the radius, so results arrive as two lists. Request failures become network or generic
 * error events, while thrown errors are mapped only when they are FlagExceptions.
 */
package app.shared.util

import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import app.session.AppPreferences
import app.exception.FlagException
import app.util.holder.ValueHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import app.state.ErrorState
import app.state.GenericError
import app.state.NetworkError
import app.state.NoLocationState
import app.state.SuccessState
import java.net.UnknownHostException

internal suspend fun loadItemsPage(
    page: Int,
    viewModel: BrowseViewModel,
    radius: Double,
    scope: CoroutineScope
) {
    try {
        if (page == 1 || viewModel.location == null) {
            viewModel.location = viewModel.locationProvider.awaitLocation()
            if (viewModel.location == LatLngInfo(0.0, 0.0) || viewModel.location == null) {
                viewModel.uiEvent.postValue(
                    ValueHolder(
                        ErrorState(
                            ProviderFactory.zeroUnit
                        )
                    )
                )
                viewModel.isLoading.postValue(false)
                scope.cancel()
            }
        }
        viewModel.itemRepository.fetchItemList(
            ListItemRequest.Builder()
                .setFilter(viewModel.filters.applied)
                .setUserId(viewModel.userManager.getUserData().userId!!)
                .setLocation(viewModel.location!!)
                .setRadius(radius)
                .setPage(page)
                .setPageSize(viewModel.pageSize)
                .setExpandRadiusIfNotEnoughItems(true)
                .build()
        ).onSuccess {
            // Set to true only when both lists are empty: no items in range but 3 from the widened
            // radius still counts as having items.
            viewModel.noItems.value.setValue(it.items.isEmpty() && it.itemsExpandedRadius.isEmpty())
            viewModel.items.value.setValue(BrowseViewModel.mapItems(viewModel, it.items))
            viewModel.expandedRadiusItems.value.setValue(BrowseViewModel.mapItems(viewModel, it.itemsExpandedRadius))
            viewModel.isLoading.setValue(false)
        }.onFailure {
            viewModel.uiEvent.postValue(
                when (it) {
                    is UnknownHostException -> ValueHolder(NetworkError)
                    else -> ValueHolder(GenericError {})
                }
            )
            viewModel.isLoading.setValue(false)
        }
    } catch (t: Throwable) {
        (t as? FlagException)?.let {
            viewModel.uiEvent.postValue(
                if (it.flag) ValueHolder(SuccessState)
                else if (AppPreferences.getSelectedLocation().equals("No selected location", true)) ValueHolder(NoLocationState)
                else ValueHolder(
                    ErrorState(
                        ProviderFactory.oneUnit
                    )
                )
            )
        }
        // Runs for every caught throwable, FlagException or not.
        viewModel.isLoading.setValue(false)
    }
}
