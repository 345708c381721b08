package gestures

import app.ui.sheet.AnchoredDragState
import kotlin.jvm.internal.Ref

/** One frame of a sheet animation: moves the sheet by the step since the last frame. */
class DragStepLambda(
    private val state: AnchoredDragState<*>,
    kind: Int,
    private val previous: Ref.FloatRef,
) : (Float, Float) -> Unit {
    override fun invoke(value: Float, velocity: Float) {
        state.dispatchRawDelta(value - previous.element)
        state.lastVelocity.value = velocity
        previous.element = value
    }
}
