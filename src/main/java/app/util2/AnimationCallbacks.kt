/*
 * Adapts optional start and end lambdas to Animation.AnimationListener, and a null lambda simply
 * ignores that event. Because the end lambda is dropped after running, a reused animation fires it
 * only once.
 */
package app.util2

import android.view.animation.Animation

class AnimationCallbacks(
    private val onStart: ((Animation) -> Any?)? = null,
    private var onEnd: ((Animation) -> Any?)? = null
) : Animation.AnimationListener {

    private val onRepeat: ((Animation) -> Unit)? = null

    // The end callback is cleared after it has run once.
    override fun onAnimationEnd(animation: Animation) {
        onEnd?.invoke(animation)
        onEnd = null
    }

    override fun onAnimationStart(animation: Animation) {
        onStart?.invoke(animation)
    }

    override fun onAnimationRepeat(animation: Animation) {
        onRepeat?.invoke(animation)
    }

}
