/*
 * Waits one second per countdown tick, except on the first tick.
 */
package itemcards

import kotlinx.coroutines.delay

suspend fun delayedRefresh(t: Long, timeout: Long) {
    if (t != timeout) {
        delay(1_000L)
    }
}
