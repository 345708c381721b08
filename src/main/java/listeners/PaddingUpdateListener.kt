package listeners

import android.animation.ValueAnimator
import app.browse.BrowseFragment

/** Moves the browse tab's bottom padding (kind 4) with each animated value. */
class PaddingUpdateListener(private val kind: Int, private val fragment: BrowseFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val root = fragment.binding.root
        root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, animation.animatedValue as Int)
    }
}
