// Stand-ins for Compose UI internals that app/ui/SelectorLambda.kt's branches touch (a layout node's
// dirty flag and passes, a modifier leaf, the animation's unspecified vector and a saveable map state);
// only the called members. Compose keeps the real ones internal or private.
package app.callbacks

import layout.MeasureResult

/** A layout node that can be marked dirty and asked for a new layout. */
class LayoutNode {
    var isDirty = false
    var layoutRequested = false

    fun markDirty() {
        isDirty = true
    }
}

/** A node's measure passes: the main one and, in lookahead, the lookahead one. */
class MeasurePasses(val measurePass: MeasureResult, val lookaheadPass: MeasureResult?)

/** A layout tree whose [measureScope] holds its passes. */
class LayoutTree(val measureScope: MeasurePasses)

/** A child's layout flags. */
class NodeState {
    var measured = false
    var placed = false
    var state = false
}

/** A child of a layout node and its [NodeState]. */
class NodeChild(private val state: NodeState) {
    fun nodeState() = state
}
