/*
 * Fetches a further page for paging, using a caller-supplied filter, location and page number,
 * without the radius expansion used by loadItemsPage. Success publishes a copy of the items
 * through nextPageItems and stamps lastLoadTime; failure publishes the throwable as pagingError
 * and clears isLoadingMore.
 */
package app.shared.util

import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.requests.ListItemRequest
import app.util.holder.ValueHolder
import app.filters.FilterSelection as FilterParams

internal suspend fun loadItems(
    viewModel: BrowseViewModel,
    filter: FilterParams,
    location: LatLngInfo,
    radius: Double,
    pageNumber: Int
) {
    viewModel.itemRepository.fetchItemList(
        ListItemRequest.Builder()
            .setFilter(filter)
            .setUserId(viewModel.userManager.getUserData().userId!!)
            .setLocation(location)
            .setRadius(radius)
            .setPage(pageNumber)
            .setPageSize(viewModel.pageSize)
            .build()
    ).onSuccess {
        // A new list, so later edits don't touch the response.
        viewModel.nextPageItems.value.setValue(
            ArrayList(it.items)
        )
        viewModel.lastLoadTime = System.currentTimeMillis()
    }.onFailure {
        viewModel.pagingError.setValue(
            ValueHolder(it)
        )
        viewModel.isLoadingMore.setValue(false)
    }
}
