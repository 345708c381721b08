/*
 * A vertical list layout manager that acts on the first completed layout showing at least one row
 * while searchState has a scroll pending. It then clears the flag and calls
 * SearchScrollState.scrollToResults once.
 */
package com.app.tgtg.activities.main.fragments.discover

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.discover.SearchScrollState

class SearchLayoutManager(context: Context, private val searchState: SearchScrollState) : LinearLayoutManager(context) {

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)

        if (!searchState.scrollPending) return

        // With no rows both positions are -1, so the count is 1 and only the last-position check
        // rejects it; rows 0 to 4 give a count of 5.
        val visibleCount = findLastVisibleItemPosition() - findFirstVisibleItemPosition() + 1

        if (findLastVisibleItemPosition() >= 0 && visibleCount > 0) {
            searchState.scrollPending = false
            SearchScrollState.scrollToResults(searchState)
        }
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }
}
