package ja

import android.animation.ValueAnimator
import android.view.View

/** Scales the view on both axes to the animator's current value; kind 2 is the scale-up, 3 the scale-down. */
class ScaleUpdateListener(private val view: View, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        view.scaleX = scale
        view.scaleY = scale
    }
}
