/*
 * Handles browse search and filter events, with the mode choosing how the untyped argument is
 * cast: as a query string, a clicked view or a one-shot value holder; an argument of the wrong
 * type throws.
 */
package app.browse

import android.view.View
import app.util.holder.ValueHolder

class SearchAndFilterHandler(private val mode: Int, private val fragment: BrowseFragment) : (Any?) -> Unit {

    override fun invoke(searchParam: Any?) {
        when (mode) {
            0 -> {
                val searchText = searchParam as String
                val currentQuery = fragment.binding.searchAndFilterView.searchBox.text.toString()
                // Compares the search box text, not the incoming text, with the stored query; if
                // they match, nothing is updated or refreshed.
                if (currentQuery != fragment.searchFilter.query) {
                    fragment.searchFilter.query = searchText
                    fragment.filtersViewModel.updateFilter(fragment.searchFilter)
                    fragment.scheduleRefresh()
                }
            }
            1 -> {
                val view = searchParam as View
                fragment.binding.searchAndFilterView.updateSearchState(false, false)
                fragment.filtersViewModel.clearSearch()
                fragment.reloadCurrentPage()
                // Runs after the search is cleared, so the view shows whether filters are still
                // active without the search.
                view.isActivated = fragment.isFilterActive()
            }
            else -> {
                val holder = searchParam as ValueHolder?
                // Consume the event only once
                val eventValue = holder?.let {
                    // A null holder, an already flagged holder or a null value schedules no
                    // refresh.
                    if (!it.flagged) {
                        it.flagged = true
                        holder.value
                    } else null
                }
                eventValue?.let {
                    fragment.scheduleRefresh()
                }
            }
        }
    }
}
