package app.session

import app.filters.FilterSelection
import com.app.tgtg.model.remote.item.requests.SortingType

/** The browse filters of the session: the ones applied to the lists, and the draft being edited. */
class BrowseFilterHolder {
    var applied = FilterSelection()
    var draft = FilterSelection()

    /** The sort order of the lists. */
    var sortOption = SortingType.RELEVANCE

    /** Starts the session from [filter], restored or handed over: applied, and the draft from it. */
    fun initSearchFilter(filter: FilterSelection) {
        applied = filter
        draft = filter
    }
}
