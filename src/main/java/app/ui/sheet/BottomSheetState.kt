/*
 * Wraps an AnchoredDragState over SheetValue and offers suspend moves to hidden or expanded
 * states, each starting from the drag state's last recorded velocity. The constructor rejects a
 * HalfExpanded start when skipHalfExpanded is true.
 */
package app.ui.sheet

import androidx.compose.animation.core.AnimationSpec
import animation.SheetLambdas

class BottomSheetState(
    animationSpec: AnimationSpec<Float>,
    initialValue: SheetValue,
    confirmStateChange: Function1<SheetValue, Boolean>,
    val skipHalfExpanded: Boolean) {
    val anchoredDragState: AnchoredDragState<SheetValue>

    init {
        anchoredDragState = AnchoredDragState(initialValue, animationSpec, confirmStateChange, SheetLambdas.positionalThreshold, SheetDefaults.velocityThreshold)
        // Throws only when skipHalfExpanded is true and initialValue is HalfExpanded; by then the
        // drag state has already been built.
        if (!(!skipHalfExpanded ||
                    initialValue != SheetValue.HalfExpanded)) {
            val message = (
                    "The initial value must not be set to HalfExpanded" +
                            " if skipHalfExpanded is set to true.")
            throw IllegalArgumentException(message.toString())
        }
    }

    suspend fun animateTo(target: SheetValue) {
        val floatValue = (anchoredDragState.lastVelocity.value as Number).toFloat()
        anchoredDragState.animateTo(target, floatValue)
    }

    suspend fun hide() {
        val target = SheetValue.Hidden
        animateTo(target)
    }

    suspend fun expand() {
        // HalfExpanded wins whenever the anchors hold it, so expand() reaches Expanded only when
        // no HalfExpanded anchor is present.
        val target = if (anchoredDragState.anchors
                .containsKey(SheetValue.HalfExpanded)) SheetValue.HalfExpanded else SheetValue.Expanded
        animateTo(target)
    }
}
