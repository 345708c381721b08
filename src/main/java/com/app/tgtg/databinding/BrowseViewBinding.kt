/*
 * Finds the browse_view layout's views once, when inflate builds the binding, and wraps the sort
 * bar and sold-out toggle in nested holders that look up their children beneath those two views.
 */
package com.app.tgtg.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewpager2.widget.ViewPager2
import com.app.tgtg.R
import com.app.tgtg.customview.DiscoverLocationView
import com.app.tgtg.customview.SearchAndFilterView
import com.google.android.material.tabs.TabLayout

/** The views of browse_view: the browse tab's search, location, sort and stock bars over its pages. */
class BrowseViewBinding private constructor(val root: View) {
    val searchAndFilterView: SearchAndFilterView = root.findViewById(R.id.searchAndFilterView)
    val locationView: DiscoverLocationView = root.findViewById(R.id.locationView)
    val tabLayout: TabLayout = root.findViewById(R.id.tabLayout)
    /**
     * The holder searches only beneath the sortByView view, so a same-id view elsewhere in the
     * layout is not picked up.
     */
    val sortByView = SortByView(root.findViewById(R.id.sortByView))
    val soldOutToggleLayout = SoldOutToggleLayout(root.findViewById(R.id.soldOutToggleLayout))
    val browseListViewPager: ViewPager2 = root.findViewById(R.id.browseListViewPager)

    class SortByView(val root: View) {
        val tvSortType: TextView = root.findViewById(R.id.tvSortType)
        val chevron: ImageView = root.findViewById(R.id.chevron)
    }

    class SoldOutToggleLayout(val root: View) {
        val soldOutToggle: SwitchCompat = root.findViewById(R.id.soldOutToggle)
    }

    companion object {
        /**
         * With attach true the inflater returns the parent, so every lookup, nested ones included,
         * starts from the parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            BrowseViewBinding(inflater.inflate(R.layout.browse_view, parent, attach))
    }
}
