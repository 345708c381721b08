/*
 * Suspends for half a second, then runs the stored action once.
 */
package ua

import kotlinx.coroutines.delay

class DelayedInvoke(
    private val action: Function0<Unit>
) {
    suspend fun run() {
        delay(500L)
        action.invoke()
    }
}
