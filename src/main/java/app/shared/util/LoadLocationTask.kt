package app.shared.util

import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import app.util.holder.ValueHolder
import kotlinx.coroutines.CoroutineScope
import state.ErrorType
import ui.ErrorState
import util.ViewFocusUtils

internal suspend fun loadLocation(
    viewModel: BrowseViewModel,
    scope: CoroutineScope
) {
    try {
        // A location already held is reused, and only a missing one is requested.
        if (viewModel.location == null) {
            viewModel.location = viewModel.locationProvider.awaitLocation()
            // A result of 0.0, 0.0 is treated the same as no location.
            if (viewModel.location == LatLngInfo(0.0, 0.0) || viewModel.location == null) {
                viewModel.uiEvent.l(
                    ValueHolder(
                        ErrorState(ErrorType.noLocation)
                    )
                )
                ViewFocusUtils.cancelScope(scope)
            }
        }
    } catch (e: Throwable) {
        // Any throwable from the lookup is reported as a location error instead of propagating.
        viewModel.uiEvent.l(
            ValueHolder(
                ErrorState(ErrorType.locationError)
            )
        )
        ViewFocusUtils.cancelScope(scope)
    }
    // Without a location there is nothing to count.
    viewModel.location?.let {
        viewModel.itemRepository.fetchItemsPage(
            ListItemRequest.Builder()
                .setFilter(viewModel.filters.draft)
                .setUserId(viewModel.userManager.getUser().userId!!)
                .setLocation(it)
                .setRadius(SearchRadius.current())
                .setPage(0)
                .setPageSize(viewModel.pageSize)
                .build()
        ).onSuccess {
            viewModel.itemCount.value.i(it.toString())
        }.onFailure {
            // A failed count becomes an empty string rather than keeping the previous value.
            viewModel.itemCount.value.i("")
        }
    }
}
