package app.ui.discover

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.app.tgtg.activities.filter.FiltersViewModel
import androidx.recyclerview.widget.RecyclerView

/** The discover search's results, as its layout manager sees them: a scroll to the results waiting for a layout. */
class SearchScrollState : Fragment() {
    /** Set when new results arrive; the next layout that shows items scrolls to them. */
    var scrollPending = false

    /** The filters the search runs with; they pick the empty state of a search with no results. */
    val filtersViewModel: FiltersViewModel by activityViewModels()
    val searchViewModel = SearchResults()
    val resultsAdapter = SearchRows()
    val footerAdapter = SearchRows()

    /** The page of results last shown, from 1. */
    var page = 1
    var binding: SearchResultsBinding? = null

    /** Shows [state], one of the filters' empty states, in place of the results. */
    fun showEmptyState(state: Any) = resultsAdapter.emptySection.update(listOf(state))

    companion object {
        /** Scrolls the results list to its first result. */
        fun scrollToResults(state: SearchScrollState) {
            (state.view as? RecyclerView)?.scrollToPosition(0)
        }
    }
}
