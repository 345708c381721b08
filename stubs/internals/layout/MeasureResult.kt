// Stand-in for the result of one of a Compose layout node's measure passes (internal to Compose UI),
// which app/ui/SelectorLambda.kt hands on.
package layout

/** A measure pass's result. */
class MeasureResult
