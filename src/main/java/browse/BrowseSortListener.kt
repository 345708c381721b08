package browse

import app.browse.BrowseFragment
import app.session.AppPreferences
import com.app.tgtg.model.remote.item.requests.SortingType

/**
 * The sort sheet's choice on the browse tab (kind 0, or 1 from its tab base): the order is saved,
 * applied to the lists, and the shown page reloads.
 */
class BrowseSortListener(private val fragment: Any, @Suppress("unused") private val kind: Int) : (SortingType) -> Unit {
    override fun invoke(sort: SortingType) {
        val browse = fragment as BrowseFragment
        browse.filtersViewModel.filters.sortOption = sort
        AppPreferences.savedSortOption = sort
        browse.filtersViewModel.setSortApplied(true)
        browse.binding.sortByView.tvSortType.setText(sort.sortTitle)
        browse.reloadCurrentPage()
    }
}
