package app.session

import app.filters.FilterSelection
import com.app.tgtg.model.remote.item.requests.SortingType

/** The browse filters of the session: the ones applied to the lists, and the draft being edited. */
class BrowseFilterHolder {
    var applied = FilterSelection()
    var draft = FilterSelection()

    /** The filters the lists run with. */
    val state: FilterSelection get() = applied

    /** The sort order the user chose; the lists sort by it once it is applied. */
    var sortOption = SortingType.RELEVANCE

    /** Puts [query] in the applied filters; true when that changed them, so the lists reload. */
    fun filterWithQuery(query: String): Boolean {
        if (applied.query == query) return false
        changeApplied { it.copy(query = query) }
        return true
    }

    /** Replaces the applied filters by [edit] of them; whether the browse tab has opened before carries over. */
    fun changeApplied(edit: (FilterSelection) -> FilterSelection) {
        applied = edit(applied).also { it.isFirstOpen = applied.isFirstOpen }
    }

    /** Starts the session from [filter], restored or handed over: applied, and the draft from it. */
    fun initSearchFilter(filter: FilterSelection) {
        applied = filter
        draft = filter
    }
}
