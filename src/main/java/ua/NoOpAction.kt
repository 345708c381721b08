/*
 * Serves as an action that does nothing when it is invoked.
 */
package ua

object NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
