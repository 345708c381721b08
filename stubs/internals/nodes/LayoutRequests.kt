// Stand-in for Compose UI's internal layout request on a node, which app/ui/SelectorLambda.kt makes.
package nodes

import app.callbacks.LayoutNode

object LayoutRequests {
    /** Asks for a new layout of [node]. */
    fun requestLayout(node: LayoutNode) {
        node.layoutRequested = true
    }
}
