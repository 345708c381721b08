/*
 * Inflates the rating module layout, checks that the required children exist and wraps seven of
 * them in ItemRatingBinding; the remaining ids are checked for presence only. It also keeps a
 * growable list of RatingHighlight objects that addRatingHighlight appends to; nothing in this
 * class renders that list.
 */
package com.app.tgtg.activities.itemview.modules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.tgtg.R
import app.databinding.ItemRatingBinding
import itemmodules.BaseModuleView
import app.obnedor.ui.RatingHighlight
import androidx.viewbinding.ViewBindings as ViewBinder
import java.util.ArrayList

class ItemRatingModuleView(context: Context, attrs: AttributeSet?) : BaseModuleView(context, attrs) {

    var binding: ItemRatingBinding

    val ratingHighlights = ArrayList<RatingHighlight>()

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.item_view_item_rating, this, false)
        addView(view)

        // Every child below is required; a missing one fails with its resource name
        fun requireView(id: Int): View = ViewBinder.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val badgeLayout = requireView(R.id.badgeLayout) as LinearLayout
        val explainer = requireView(R.id.explainer) as TextView
        requireView(R.id.llRatingExplainer)
        val moduleTitle = requireView(R.id.moduleTitle) as TextView
        val overallRatingBadgeBorder = requireView(R.id.overallRatingBadgeBorder)
        val overallRatingBadgeLayout = requireView(R.id.overallRatingBadgeLayout) as LinearLayout
        requireView(R.id.ratingIcon)
        val ratingLayout = requireView(R.id.ratingLayout) as LinearLayout
        val ratingValue = requireView(R.id.ratingValue) as TextView
        requireView(R.id.tvTop3Highlights)
        requireView(R.id.view)
        // Root type check after the lookups; a root that is not a RelativeLayout throws
        // ClassCastException.
        view as RelativeLayout

        binding = ItemRatingBinding(
            badgeLayout, explainer, moduleTitle, overallRatingBadgeBorder,
            overallRatingBadgeLayout, ratingLayout, ratingValue
        )
    }

    /**
     * Appends in call order and keeps duplicates; it does not touch any view.
     */
    fun addRatingHighlight(ratingHighlight: RatingHighlight) {
        ratingHighlights.add(ratingHighlight)
    }
}
