/*
 * Finds each view of the inflated browse_list layout once, at construction, and exposes it as a
 * field; the private constructor leaves inflate as the only way to build one.
 */
package com.app.tgtg.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.tgtg.R
import com.app.tgtg.customview.GenericErrorView

/** The views of browse_list: the browse tab's list page. */
class BrowseListBinding private constructor(val root: View) {
    val swipeRefresh: SwipeRefreshLayout = root.findViewById(R.id.swipeRefresh)
    val itemsList: RecyclerView = root.findViewById(R.id.itemsList)
    val emptyView: View = root.findViewById(R.id.emptyView)
    val emptyTitle: TextView = root.findViewById(R.id.emptyTitle)
    val emptyMessage: TextView = root.findViewById(R.id.emptyMessage)
    val emptyActionBtn: Button = root.findViewById(R.id.emptyActionBtn)
    val locationErrorView: GenericErrorView = root.findViewById(R.id.locationErrorView)

    companion object {
        // With attach true, the inflater returns the parent rather than the layout's root, so the
        // lookups then search the whole parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            BrowseListBinding(inflater.inflate(R.layout.browse_list, parent, attach))
    }
}
