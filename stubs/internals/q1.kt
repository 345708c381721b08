// Stands in for a library internal that app.callbacks.ActionCallback (kinds 0-14) calls back into: only the members those branches touch.
package q1

class AlignmentLinesOwner { fun isPlaced() = false; fun alignmentLines() = Lines(); fun layoutChildren() {}; fun innerCoordinator() = NodeCoordinator() }
class Lines { val dirty = false; val lineMap: Map<Any?, Any?> = emptyMap() }
class NodeCoordinator { var wrappedBy: NodeCoordinator? = null }
class AlignmentLines(val owner: AlignmentLinesOwner) {
    fun alignmentLinesMap(coordinator: NodeCoordinator): Map<Any?, Any?> = emptyMap()
    fun positionFor(coordinator: NodeCoordinator, line: Any?) = 0
    companion object { fun addAlignmentLine(lines: AlignmentLines, line: o1.AlignmentLine, position: Int, coordinator: NodeCoordinator) {} }
}
