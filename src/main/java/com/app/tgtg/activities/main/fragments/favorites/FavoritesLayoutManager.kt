/*
 * Follows the same pattern for favourites: once a completed layout shows a row while isFirstLoad
 * is set, the flag is cleared and FragmentFavorites.trackImpressions runs once.
 */
package com.app.tgtg.activities.main.fragments.favorites

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.FragmentFavorites

class FavoritesLayoutManager(context: Context, private val favoritesScrollState: FragmentFavorites) :
    LinearLayoutManager(context) {

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)

        if (!favoritesScrollState.isFirstLoad) return

        // With no rows both positions are -1 and the count is 1, so the last-position check is
        // what skips tracking.
        val visibleCount = findLastVisibleItemPosition() - findFirstVisibleItemPosition() + 1

        if (findLastVisibleItemPosition() >= 0 && visibleCount > 0) {
            // The flag is cleared before tracking, so later layouts return early and do not track
            // again.
            favoritesScrollState.isFirstLoad = false
            FragmentFavorites.trackImpressions(favoritesScrollState)
        }
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
    }
}
