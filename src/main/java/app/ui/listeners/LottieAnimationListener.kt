package app.ui.listeners

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener

/** Sets a loaded animation on the view and plays it; kind 1 is the confirm popup's animation. */
class LottieAnimationListener(private val view: LottieAnimationView, private val kind: Int) : LottieListener<LottieComposition> {
    override fun onResult(result: LottieComposition) {
        view.setComposition(result)
        view.playAnimation()
    }
}
