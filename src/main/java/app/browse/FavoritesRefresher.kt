/*
 * Brings the favorite flag on each loaded browse-list row into line with the view model's favorite
 * ids, and redraws only the rows whose flag changed.
 */
package app.browse

import com.app.tgtg.activities.main.fragments.browse.ui.FragmentBrowseList
import kotlinx.coroutines.CoroutineScope
import rows.FavoriteItemRow

class FavoritesRefresher(private val fragment: BrowseFragment) {

    // Syncs the favorite flag of the list rows with the current favorite ids
    fun check(scope: CoroutineScope) {
        with(scope) {
            // Nothing happens until the pager holds a page at index 0; if that page is not a
            // FragmentBrowseList, page 1 is cast and must be one.
            if (fragment.viewPagerAdapter.getFragment(0) != null) {
                val currentFragment = fragment.viewPagerAdapter.getFragment(
                    if (fragment.viewPagerAdapter.getFragment(0) is FragmentBrowseList) 0 else 1
                ) as FragmentBrowseList
                val favoriteIds = fragment.browseViewModel.favoriteIds.value
                val adapter = currentFragment.adapter
                for (position in 0 until adapter.rowCount) {
                    val row = adapter.getRow(position)
                    if (row is FavoriteItemRow) {
                        val item = row.item
                        // Rows with a null item are skipped, and rows already in sync are not
                        // notified, so unchanged rows are not rebound.
                        if (item != null) {
                            val isFavorite = favoriteIds.contains(item.information.itemId)
                            if (item.favorite != isFavorite) {
                                item.favorite = isFavorite
                                adapter.notifyItemChanged(position)
                            }
                        }
                    }
                }
            }
        }
    }
}
