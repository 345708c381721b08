// Stand-in for Compose's private saveable state holder, which app/ui/SelectorLambda.kt restores from a map.
package saveable

/** The saved [states] by key. */
class MapState(val states: Map<*, *>)
