package app.ui.sheet

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlin.math.abs

/** The values a modal bottom sheet rests at. */
enum class SheetValue { Hidden, Expanded, HalfExpanded }

object SheetDefaults {
    /** Release speed, in px per second, past which a drag settles in the direction of the fling. */
    const val velocityThreshold = 400f
}

/**
 * The drag state behind a sheet: its offset, the offset of each value it rests at (anchors) and the
 * animation between them.
 */
class AnchoredDragState<T>(
    initialValue: T,
    val animationSpec: AnimationSpec<Float>,
    val confirmStateChange: (T) -> Boolean,
    val positionalThreshold: (Float) -> Float,
    val velocityThreshold: Float,
) {
    var currentValue by mutableStateOf(initialValue)
        private set

    /** The value a running animation heads for, else null. */
    var animationTarget by mutableStateOf<T?>(null)
        private set

    /** Null until the anchors are known. */
    val offset = mutableStateOf<Float?>(null)
    val lastVelocity = mutableFloatStateOf(0f)

    /** Set by the layout hosting the sheet; a sheet with no offset yet is placed at its current value. */
    private val anchorState = mutableStateOf(emptyMap<T, Float>())
    var anchors: Map<T, Float>
        get() = anchorState.value
        set(value) {
            anchorState.value = value
            if (offset.value == null) offset.value = value[currentValue]
        }

    fun updateAnimationTarget(target: T) {
        animationTarget = target
    }

    /** Moves the offset by [delta], kept between the outermost anchors. */
    fun dispatchRawDelta(delta: Float) {
        val moved = (offset.value ?: 0f) + delta
        offset.value = if (anchors.isEmpty()) moved else moved.coerceIn(anchors.values.min(), anchors.values.max())
    }

    /** Animates to the anchor of [target]; the value becomes the anchor the offset ends on. */
    suspend fun animateTo(target: T, velocity: Float) {
        val targetOffset = anchors[target]
        if (targetOffset == null) {
            currentValue = target
            return
        }
        try {
            animateAnchorCoroutine(target, targetOffset, velocity)
        } finally {
            animationTarget = null
            val end = offset.value ?: 0f
            currentValue = anchors.entries.firstOrNull { abs(it.value - end) < 0.5f }?.key ?: currentValue
        }
    }
}
