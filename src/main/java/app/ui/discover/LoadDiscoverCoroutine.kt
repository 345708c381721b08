package app.ui.discover

import com.app.tgtg.activities.main.fragments.discover.DiscoverViewModel
import com.app.tgtg.activities.tabdiscover.model.buckets.BucketsState
import app.filters.FilterSelection
import app.state.SuccessState
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the discover feed with [filterSelection] (else the applied browse filters) into the view
 * model: its sections, and unless [onlyBuckets] the items they show. A failure goes to
 * DiscoverViewModel.handleError.
 */
class LoadDiscoverCoroutine(
    val viewModel: DiscoverViewModel,
    val withProgressbar: Boolean,
    val isInit: Boolean,
    val clearCache: Boolean,
    val onlyBuckets: Boolean,
    val filterSelection: FilterSelection?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = with(viewModel) {
        // Without the progress bar the load shows as a pull-to-refresh.
        refreshing = !withProgressbar
        // Only the screen's first load is timed; the view model knows no network type.
        val (result, error) = itemRepository.loadBuckets(
            clearCache, false, isInit, false, filterSelection ?: filtersRepository.applied, true
        )
        refreshing = false
        loading.value = false
        if (result == null) {
            DiscoverViewModel.handleError(this, error!!)
            return@with
        }
        bucketsState = BucketsState.of(result.itemAvailabilityStatus)
        errorState.value = SuccessState
        _bucketItems.value = result.sections
        if (!onlyBuckets) {
            _items.value = result.sections.filterIsInstance<DiscoverBucket>().flatMap { it.items.orEmpty() }
                .distinctBy { it.information.itemId }
        }
    }
}
