package app.ui.discover

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/** The discover search's results, as its layout manager sees them: a scroll to the results waiting for a layout. */
class SearchScrollState : Fragment() {
    /** Set when new results arrive; the next layout that shows items scrolls to them. */
    var scrollPending = false

    companion object {
        /** Scrolls the results list to its first result. */
        fun scrollToResults(state: SearchScrollState) {
            (state.view as? RecyclerView)?.scrollToPosition(0)
        }
    }
}
