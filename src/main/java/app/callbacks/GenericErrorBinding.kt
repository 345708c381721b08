package app.callbacks

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

/** The views of a generic error: its animation. */
class GenericErrorBinding(val root: View) {
    val animation: LottieAnimationView = root.findViewById(R.id.animation)
}
