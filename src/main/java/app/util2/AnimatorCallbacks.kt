/*
 * Adapts optional lambdas to Animator.AnimatorListener, passing the Animator itself as the lambda
 * argument. Since onStart and onEnd are public vars, callers can set them after attaching the
 * listener, and assigning onEnd again re-arms it after the one-shot clearing.
 */
package app.util2

import android.animation.Animator
import androidx.core.util.Consumer

class AnimatorCallbacks(
    var onStart: ((Any?) -> Unit)? = null,
    var onEnd: ((Any?) -> Unit)? = null
) :
    Animator.AnimatorListener {

    private val onCancel: Consumer<Any?>? = null
    private val onRepeat: Consumer<Any?>? = null

    // The end callback is cleared after it has run once.
    override fun onAnimationEnd(animation: Animator) {
        onEnd?.invoke(animation)
        onEnd = null
    }

    override fun onAnimationStart(animation: Animator) {
        onStart?.invoke(animation)
    }

    override fun onAnimationCancel(animation: Animator) {
        onCancel?.accept(animation)
    }

    override fun onAnimationRepeat(animation: Animator) {
        onRepeat?.accept(animation)
    }
}
