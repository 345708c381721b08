package app.main.handlers

import app.util2.DateFormats
import com.app.tgtg.activities.main.MainActivity
import kotlinx.coroutines.delay

/**
 * Waits until [delayMillis] after [delayStart] has passed, then refreshes the activity.
 */
internal suspend fun delayedRefreshJob(delayStart: Long, delayMillis: Long, unit: MainActivity) {
    // Example: delayStart 10000, now 12000, delayMillis 5000 gives a 3000 ms wait.
    val future = delayStart - DateFormats.currentTimeMillis() + delayMillis
    // A zero or negative wait returns at once.
    delay(future)
    unit.refresh()
}
