// Stands in for a library's internal handle whose delegate holds a current value
// (app.address.edit.DispatchLambda kind 13); no library API has it.
package handles

/** A handle that reads through its [delegate]. */
interface Handle {
    val delegate: Delegate

    interface Delegate {
        fun current(): Any?
    }
}
