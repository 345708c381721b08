package app.browse

import android.view.View
import browse.BrowseSortListener
import dialog.SortByBottomSheetFragment

/** The sort sheet; the order picked goes to [BrowseSortListener]. */
internal fun BrowseFragment.openSortByMenu(@Suppress("UNUSED_PARAMETER") anchor: View) {
    SortByBottomSheetFragment().apply { onSortSelected = BrowseSortListener(this@openSortByMenu, 0) }
        .show(parentFragmentManager, "SortByBottomSheetFragment")
}
