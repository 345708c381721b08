package app.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

/** The views of item_view_info that its module keeps. */
class ItemInfoBinding(
    val collectText: TextView,
    val itemName: TextView,
    val itemRating: TextView,
    val itemRatingCount: TextView,
    val ivDynamicPricingAnimated: LottieAnimationView,
    val llRating: LinearLayout,
    val pickupDay: TextView,
    val pickupTime: TextView,
    val priceLayout: LinearLayout,
    val timeInfoLayout: LinearLayout,
    val tvNoRating: TextView,
    val tvOldPrice: TextView,
    val tvPrice: TextView,
) {
    /** The info button next to the price. */
    val infoButton: View = (priceLayout.parent as View).findViewById(R.id.infoButton)
}
