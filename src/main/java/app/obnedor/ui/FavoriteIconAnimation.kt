/*
 * Runnable that plays a two-step pop on a favorite icon. First a 250 ms overshoot scale from 1.0
 * to 1.3, then a 100 ms accelerating scale back to 1.0. An AnimatorCallbacks listener on the set
 * wraps the accept of a background updater built from the view and isFavorite.
 */
package app.obnedor.ui

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import app.util2.AnimatorCallbacks

class FavoriteIconAnimation(view: ImageView, val isFavorite: Boolean) : Runnable {

    val overshootScale = 1.3f

    val view: View = view

    // Scales the icon up with an overshoot, then back down to its normal size
    override fun run() {
        val view2 = view

        val scaleUpAnimator = ValueAnimator.ofFloat(1.0f, overshootScale)
        scaleUpAnimator.interpolator = OvershootInterpolator()
        scaleUpAnimator.duration = 250L
        scaleUpAnimator.addUpdateListener(ja.ScaleUpdateListener(view2, 2))

        val scaleDownAnimator = ValueAnimator.ofFloat(overshootScale, 1.0f)
        scaleDownAnimator.interpolator = AccelerateInterpolator()
        scaleDownAnimator.duration = 100L
        scaleDownAnimator.addUpdateListener(ja.ScaleUpdateListener(view2, 3))

        val set = AnimatorSet()
        // before() chains the two, so the scale-down starts only after the scale-up has ended.
        set.play(scaleUpAnimator).before(scaleDownAnimator)
        val animatorCallbacks = AnimatorCallbacks(FavoriteIconBackgroundUpdater(view2, isFavorite)::accept)
        set.addListener(animatorCallbacks)
        set.start()
    }
}
