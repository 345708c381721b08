package app.browse

import android.view.View
import app.session.AppSettings2
import dialog.SortByBottomSheetFragment

/** The sort sheet; the order picked is saved, applied to the lists, and the shown page reloads. */
internal fun BrowseFragment.openSortByMenu(@Suppress("UNUSED_PARAMETER") anchor: View) {
    SortByBottomSheetFragment().apply {
        onSortSelected = { sort ->
            filtersViewModel.filters.sortOption = sort
            AppSettings2.savedSortOption = sort
            filtersViewModel.setSortApplied(true)
            binding.sortByView.tvSortType.setText(sort.sortTitle)
            reloadCurrentPage()
        }
    }.show(parentFragmentManager, "SortByBottomSheetFragment")
}
