package app.ui.discover

import android.view.View
import app.util.ResultsState

/** How full the discover search's last results were. */
class SearchResults {
    var resultState: ResultsState? = null
        private set

    fun setResultState(state: ResultsState) {
        resultState = state
    }
}

/** The rows of the discover search: its results and tips, and the empty state's rows while there are none. */
class SearchRows {
    val rows = ArrayList<Any?>()
    val emptySection = Section()

    fun clear() {
        rows.clear()
        emptySection.update(emptyList<Any>())
    }

    fun removeAll() = clear()

    fun addAll(items: Collection<*>) {
        rows.addAll(items)
    }

    fun add(position: Int, row: Any) = rows.add(position, row)

    /** Rows shown in place of the results. */
    class Section {
        var rows: List<*> = emptyList<Any>()
            private set

        fun update(rows: List<*>) {
            this.rows = rows
        }
    }
}

/** The views of the discover search's results. */
class SearchResultsBinding(val resultsContainer: View, val resultsList: View, val errorView: View)
