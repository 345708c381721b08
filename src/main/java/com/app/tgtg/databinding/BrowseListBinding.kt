package com.app.tgtg.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.R
import com.app.tgtg.customview.GenericErrorView

/** The views of browse_list: the browse tab's list page. */
class BrowseListBinding private constructor(val root: View) {
    val itemsList: RecyclerView = root.findViewById(R.id.itemsList)
    val locationErrorView: GenericErrorView = root.findViewById(R.id.locationErrorView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            BrowseListBinding(inflater.inflate(R.layout.browse_list, parent, attach))
    }
}
