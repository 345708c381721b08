package app.discover

import app.filters.FilterSelection
import app.ui.discover.SearchScrollState

/** Clears the search's filters from its empty state: [kind] 1 the narrowing filters, 2 the other ones. */
class FilterResetAction(private val fragment: SearchScrollState, private val kind: Int) : () -> Unit {
    override fun invoke() = fragment.filtersViewModel.filters.changeApplied {
        if (kind == 1) FilterSelection(query = it.query, itemsAvailableOnly = it.itemsAvailableOnly, sortType = it.sortType)
        else it.copy(itemsAvailableOnly = false)
    }
}
