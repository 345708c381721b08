/*
 * Inflates the packaging info layout into this module view and requires dot, packagingText, title
 * and view to exist. Only dot, the root RelativeLayout and packagingText are kept in
 * PackagingInfoBinding for callers to fill.
 */
package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.tgtg.R
import app.databinding.PackagingInfoBinding
import itemmodules.BaseModuleView
import androidx.viewbinding.ViewBindings as ViewBinder

class PackagingInfoModuleView(context: Context, attrs: AttributeSet?) : BaseModuleView(context, attrs) {
    var binding: PackagingInfoBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.item_view_package_info, this, false)
        addView(view)

        // Every child below is required; a missing one fails with its resource name
        fun requireView(id: Int): View = ViewBinder.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val dot = requireView(R.id.dot) as TextView
        // Throws ClassCastException if the layout root is not a RelativeLayout.
        val root = view as RelativeLayout
        val packagingText = requireView(R.id.packagingText) as TextView
        // title and view are checked for presence only and not kept.
        requireView(R.id.title)
        requireView(R.id.view)
        binding = PackagingInfoBinding(dot, root, packagingText)
    }
}
