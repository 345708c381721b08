package app.browse

import android.view.View
import android.widget.PopupMenu
import app.session.AppSettings2
import com.app.tgtg.model.remote.item.requests.SortingType

/** A menu of the sort orders at [anchor]; the one picked is saved, applied to the lists, and the shown page reloads. */
internal fun BrowseFragment.openSortByMenu(anchor: View) {
    PopupMenu(anchor.context, anchor).apply {
        SortingType.entries.forEach { menu.add(0, it.ordinal, it.ordinal, it.sortTitle) }
        setOnMenuItemClickListener { menuItem ->
            val sort = SortingType.entries[menuItem.itemId]
            filtersViewModel.filters.sortOption = sort
            AppSettings2.savedSortOption = sort
            filtersViewModel.setSortApplied(true)
            binding.sortByView.tvSortType.setText(sort.sortTitle)
            reloadCurrentPage()
            true
        }
    }.show()
}
