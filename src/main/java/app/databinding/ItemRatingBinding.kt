package app.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** The views of item_view_item_rating that its module keeps. */
class ItemRatingBinding(
    val badgeLayout: LinearLayout,
    val explainer: TextView,
    val moduleTitle: TextView,
    val overallRatingBadgeBorder: View,
    val overallRatingBadgeLayout: LinearLayout,
    val ratingLayout: LinearLayout,
    val ratingValue: TextView,
)
