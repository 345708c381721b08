package com.app.tgtg.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.app.tgtg.R

/** The views of search_and_filter_view that its callers reach: the filter icon. */
class SearchAndFilterViewBinding(val root: View) {
    val filtersBox: AppCompatImageView = root.findViewById(R.id.filtersBox)
}
