/*
 * As a graphics-layer block, it writes only the frame's set fields, so unset ones keep the layer's
 * current values. Pivot and scale are always written as pairs.
 */
package app.shared

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.constraintlayout.core.state.WidgetFrame

/** The graphics layer of a solved [frame]: each transform it sets (NaN is unset) goes to the layer. [kind] names the caller. */
class FrameLayerBlock(@Suppress("UNUSED_PARAMETER") kind: Int, private val frame: WidgetFrame) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        // Setting either pivot writes both and fills the other with the centre, 0.5. For example,
        // pivotX 0 with pivotY NaN gives TransformOrigin(0, 0.5).
        if (!frame.pivotX.isNaN() || !frame.pivotY.isNaN()) {
            layer.transformOrigin = TransformOrigin(frame.pivotX.orHalf(), frame.pivotY.orHalf())
        }
        if (!frame.rotationX.isNaN()) layer.rotationX = frame.rotationX
        if (!frame.rotationY.isNaN()) layer.rotationY = frame.rotationY
        if (!frame.rotationZ.isNaN()) layer.rotationZ = frame.rotationZ
        if (!frame.translationX.isNaN()) layer.translationX = frame.translationX
        if (!frame.translationY.isNaN()) layer.translationY = frame.translationY
        // The frame's Z translation is shown as the layer's shadow elevation.
        if (!frame.translationZ.isNaN()) layer.shadowElevation = frame.translationZ
        // A missing scale axis becomes 1, so scaleX 2 alone stretches only horizontally.
        if (!frame.scaleX.isNaN() || !frame.scaleY.isNaN()) {
            layer.scaleX = frame.scaleX.orOne()
            layer.scaleY = frame.scaleY.orOne()
        }
        if (!frame.alpha.isNaN()) layer.alpha = frame.alpha
    }

    private fun Float.orHalf() = if (isNaN()) 0.5f else this
    private fun Float.orOne() = if (isNaN()) 1f else this
}
