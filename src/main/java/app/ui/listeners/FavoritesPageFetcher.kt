/*
 * Loads one page of the "Favorites" filler bucket and reports the result only by writing to the
 * shared view model: item entries, the bucket title, the paging flags and the loading flag, or a
 * mapped error state. Callers set loading and endReached before calling fetch. Every path through
 * fetch sets endReached back to false and posts loading false, so the screen leaves its loading
 * state whether the request succeeds, fails or throws.
 */
package app.ui.listeners

import com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel
import com.app.tgtg.model.remote.discover.request.BucketFillerType
import com.app.tgtg.model.remote.discover.request.SingleBucketPaging
import ad.UndefinedError as GenericError
import app.state.NetworkError
import app.state.SuccessState
import app.util.holder.ValueHolder
import app.exception.FlagException
import ld.ItemListEntry
import ld.ItemListEntryType
import logging.AppLog
import app.shared.util.SharedUtils.Companion.isAvailableForPurchase
import java.net.UnknownHostException

/**
 * Fetches one page of favorites starting at [offset] and publishes the items,
 * the bucket title, the loading state and any error through
 * [FragmentFavoritesViewModel].
 */
internal class FavoritesPageFetcher(
    private val viewModel: FragmentFavoritesViewModel,
    private val offset: Int,
) {
    suspend fun fetch() {
        try {
            viewModel.itemRepository
                .fetchFillerBucket(
                    BucketFillerType("Favorites"),
                    SingleBucketPaging(offset, viewModel.pageSize),
                )
                .onSuccess { response ->
                    val bucket = response.bucket
                    AppLog.log("bucket:   $bucket")
                    // loadingPage becomes true when the page is short or the page counter has
                    // passed prefetchDistance; with pageSize 20, a reply of 12 items sets it, and
                    // the next loadPage call then skips the fetch.
                    bucket?.items?.let { itemList ->
                        viewModel.loadingPage =
                            (itemList.size < viewModel.pageSize) ||
                            (viewModel.currentPage > viewModel.prefetchDistance)
                        // Only for the first page does error receive whether any returned item is
                        // available for purchase.
                        if (viewModel.currentPage == 0) {
                            viewModel.error.postValue(itemList.any { isAvailableForPurchase(it) })
                        }
                        val itemListEntryList = itemList.map { ItemListEntry(it, ItemListEntryType.BASE_ITEM) }
                        viewModel.favorites.postValue(ValueHolder(itemListEntryList))
                    }
                    bucket?.title?.let {
                        viewModel.refreshing.postValue(it)
                    }
                    viewModel.endReached = false
                    viewModel.loading.postValue(false)
                }.onFailure { error ->
                    viewModel.emptyState.postValue(errorValue(error))
                    viewModel.endReached = false
                    viewModel.loading.postValue(false)
                }
        } catch (error: Throwable) {
            // Exceptions thrown outside the result callbacks end the load the same way as a failed
            // result and go through the same errorValue mapping.
            viewModel.endReached = false
            viewModel.loading.postValue(false)
            viewModel.emptyState.postValue(errorValue(error))
        }
    }

    /**
     * FlagException maps to SuccessState, an unknown host to NetworkError and anything else to
     * GenericError, each wrapped in a ValueHolder for emptyState.
     */
    private fun errorValue(error: Throwable): ValueHolder =
        when (error) {
            is FlagException -> ValueHolder(SuccessState)
            is UnknownHostException -> ValueHolder(NetworkError)
            else -> ValueHolder(GenericError)
        }
}
