/*
 * Acts as a one-argument callback whose kind picks a conversion or a side effect on the argument.
 * invoke casts the argument to the type that kind expects, so a mismatched argument throws
 * ClassCastException. The helper methods share the kind and split it further, for focus requests,
 * layout delegates, node dirtiness and child state. The companion holds shared instances for kinds
 * 0 to 4, 7 to 12 and 15 to 29.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.focus.performRequestFocus
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.util.unpackFloat1
import androidx.compose.ui.util.unpackFloat2
import app.callbacks.LayoutNode
import app.callbacks.LayoutTree
import app.callbacks.NodeChild
import kotlin.jvm.internal.Lambda
import layout.MeasureResult
import modifier.ModifierLeaf
import nodes.LayoutRequests
import saveable.MapState
import textfield.UnspecifiedAnimationVector2D

class SelectorLambda(
    val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Kinds 12, 17 and 18 return whatever performRequestFocus reports for the target.
     */
    internal fun applyFocus(target: FocusTargetNode): Boolean = target.performRequestFocus()

    /**
     * Kind 23 reads lookaheadPass and throws if it is null. Kind 27 and every other kind read
     * measurePass.
     */
    fun delegateOf(tree: LayoutTree): MeasureResult = when (kind) {
        23 -> tree.measureScope.lookaheadPass!!
        else -> tree.measureScope.measurePass
    }

    /**
     * Kind 25 and any kind outside 24 to 28 copy measured into placed. Kind 26 clears state, and
     * kind 28 fetches the state without changing it.
     */
    fun updateChild(child: NodeChild) {
        when (kind) {
            24 -> {
                val state = child.nodeState()
                state.measured = false
            }
            25 -> {
                val state = child.nodeState()
                state.placed = state.measured
            }
            26 -> child.nodeState().state = false
            28 -> child.nodeState()
            else -> {
                val state = child.nodeState()
                state.placed = state.measured
            }
        }
    }

    /**
     * Kind 21 sets isDirty and also requests layout. Any other kind, in practice 22, only calls
     * markDirty.
     */
    fun updateNode(node: LayoutNode) {
        when (kind) {
            21 -> {
                node.isDirty = true
                LayoutRequests.requestLayout(node)
            }
            else -> node.markDirty()
        }
    }

    /**
     * Kinds 13 to 16 ignore their argument and return this default requester.
     */
    fun defaultTarget(): FocusRequester = FocusRequester.Default

    override fun invoke(native: Any?): Any? = when (kind) {
        0 -> Unit
        1 -> Unit
        2 -> {
            val raw = (native as Offset).packedValue
            // Kind 2 returns an AnimationVector2D only when the packed offset is specified; otherwise it returns
            // UnspecifiedAnimationVector2D.
            if (Offset(raw).isSpecified) {
                AnimationVector2D(
                    unpackFloat1(raw),
                    unpackFloat2(raw),
                )
            } else {
                UnspecifiedAnimationVector2D
            }
        }
        // Kind 3 reverses the vector, turning v1 and v2 back into an Offset's x and y.
        3 -> Offset((native as AnimationVector2D).v1, native.v2)
        4 -> Unit
        6 -> true
        7 -> MapState(native as Map<*, *>)
        8 -> native
        9 -> Unit
        10 -> Unit
        // The result is true for any argument that is not a ModifierLeaf, null included.
        11 -> native !is ModifierLeaf
        12 -> applyFocus(native as FocusTargetNode)
        13 -> defaultTarget()
        14 -> defaultTarget()
        15 -> defaultTarget()
        16 -> defaultTarget()
        17 -> applyFocus(native as FocusTargetNode)
        18 -> applyFocus(native as FocusTargetNode)
        19 -> Unit
        20 -> Unit
        21 -> updateNode(native as LayoutNode)
        22 -> updateNode(native as LayoutNode)
        23 -> delegateOf(native as LayoutTree)
        24 -> updateChild(native as NodeChild)
        25 -> updateChild(native as NodeChild)
        26 -> updateChild(native as NodeChild)
        27 -> delegateOf(native as LayoutTree)
        28 -> updateChild(native as NodeChild)
        else -> updateChild(native as NodeChild)
    }

    /**
     * Kinds 5, 6, 13 and 14 have no shared instance here.
     */
    companion object {
        val SELECTOR_0 = SelectorLambda(0)
        val SELECTOR_1 = SelectorLambda(1)
        val SELECTOR_2 = SelectorLambda(2)
        val SELECTOR_3 = SelectorLambda(3)
        val SELECTOR_4 = SelectorLambda(4)
        val SELECTOR_7 = SelectorLambda(7)
        val SELECTOR_8 = SelectorLambda(8)
        val SELECTOR_9 = SelectorLambda(9)
        val SELECTOR_10 = SelectorLambda(10)
        val SELECTOR_11 = SelectorLambda(11)
        val SELECTOR_12 = SelectorLambda(12)
        val SELECTOR_15 = SelectorLambda(15)
        val SELECTOR_16 = SelectorLambda(16)
        val SELECTOR_17 = SelectorLambda(17)
        val SELECTOR_18 = SelectorLambda(18)
        val SELECTOR_19 = SelectorLambda(19)
        val SELECTOR_20 = SelectorLambda(20)
        val SELECTOR_21 = SelectorLambda(21)
        val SELECTOR_22 = SelectorLambda(22)
        val SELECTOR_23 = SelectorLambda(23)
        val SELECTOR_24 = SelectorLambda(24)
        val SELECTOR_25 = SelectorLambda(25)
        val SELECTOR_26 = SelectorLambda(26)
        val SELECTOR_27 = SelectorLambda(27)
        val SELECTOR_28 = SelectorLambda(28)
        val SELECTOR_29 = SelectorLambda(29)
    }
}
