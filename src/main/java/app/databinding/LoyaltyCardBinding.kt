package app.databinding

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

/** The views of the loyalty card: its stamp animation. */
class LoyaltyCardBinding(val root: View) {
    val animation: LottieAnimationView = root.findViewById(R.id.animation)
}
