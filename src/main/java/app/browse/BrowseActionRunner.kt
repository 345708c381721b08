/*
 * Runs one of three browse-screen actions picked by the mode fixed at construction, and can be
 * called directly or as a no-argument function. Mode 0 opens the filters sheet, mode 1 reloads the
 * visible list page and its sort label, and any other mode clears the main activity's navigation.
 */
package app.browse

import android.os.Bundle
import app.filters.sheet.FiltersBottomSheetFragment
import com.app.tgtg.activities.main.fragments.browse.ui.FragmentBrowseList

class BrowseActionRunner(private val mode: Int, private val fragment: BrowseFragment) : () -> Unit {

    fun runAction() {
        when (mode) {
            0 -> {
                val filtersSheet = FiltersBottomSheetFragment()
                filtersSheet.arguments = Bundle().apply {
                    // The source argument follows the start page; any start page other than 0 or 1
                    // leaves the bundle empty.
                    when (fragment.startPage) {
                        0 -> putString("source", "Screen_List")
                        1 -> putString("source", "Screen_Map")
                    }
                }
                filtersSheet.show(fragment.parentFragmentManager, "FiltersBottomSheetFragment")
            }
            1 -> {
                val currentPage = fragment.binding.browseListViewPager.currentItem
                // Any page type other than FragmentBrowseList skips both the reload and the label
                // update.
                val current = fragment.viewPagerAdapter.getFragment(currentPage)
                (current as? FragmentBrowseList)?.let { browseList ->
                    browseList.getData()
                    fragment.binding.sortByView.tvSortType.text =
                        fragment.getString(fragment.filtersViewModel.filters.applied.sortType.sortTitle)
                }
            }
            else -> {
                fragment.mainActivity.clearNavigation()
            }
        }
    }

    override fun invoke() {
        when (mode) {
            0 -> runAction()
            1 -> runAction()
            else -> runAction()
        }
    }
}
