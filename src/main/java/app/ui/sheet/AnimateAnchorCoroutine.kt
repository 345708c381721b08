/*
 * Records the target, animates from the current offset (0 when unset) through a step callback
 * sharing previous, then zeroes the stored velocity.
 */
package app.ui.sheet

import androidx.compose.animation.core.animate
import gestures.DragStepLambda
import kotlin.jvm.internal.Ref

suspend fun <T> AnchoredDragState<T>.animateAnchorCoroutine(target: T, fling: Float, density: Float) {
    updateAnimationTarget(target)
    val previous = Ref.FloatRef()
    val start = offset.value ?: 0f
    previous.element = start
    animate(start, fling, density, animationSpec, DragStepLambda(this, 3, previous))

    lastVelocity.value = 0f
}
