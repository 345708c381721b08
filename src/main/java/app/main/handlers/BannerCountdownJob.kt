/*
 * Shows a pickup countdown in the main activity's alert banner and rewrites it once a second from
 * the current time. Each pass measures the seconds until the pickup interval starts and ends. It
 * then picks the start text, the end text or the ended text, and hands formatting to
 * MainActivity.formatCollectionTime.
 */
package app.main.handlers

import app.util2.DateFormats
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.Order
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

/**
 * Updates the pickup banner once a second with the time until collection starts or ends,
 * or with the end time once collection is over.
 */
internal suspend fun bannerCountdownJob(
    secondsToPickup: Long,
    intervalStart: Long,
    intervalEnd: Long,
    unit: MainActivity,
    order: Order
) {
    // Seconds are truncated to whole minutes. For example, 1859 gives 30 and enters the loop,
    // while 1860 gives 31 and skips it. The value is not changed inside the loop.
    while (TimeUnit.SECONDS.toMinutes(secondsToPickup) <= TimeUnit.MINUTES.toMinutes(30)) {
        // A single clock reading serves both differences, so they refer to the same instant.
        val now = DateFormats.currentTimeMillis()
        // Truncation is toward zero: 1500 ms left gives 1 second and 999 ms gives 0, so the start
        // branch is left during the last second.
        val untilStart = TimeUnit.MILLISECONDS.toSeconds(intervalStart - now)
        val untilEnd = TimeUnit.MILLISECONDS.toSeconds(intervalEnd - now)

        // Start is tested first, so the end countdown appears only once the start has passed.
        when {
            untilStart > 0L -> unit.binding!!.alertBanner
                            .setBannerText(MainActivity.formatCollectionTime(
                                unit,
                                time = untilStart,
                                startTimeString = order.pickupInterval?.intervalStart!!,
                                resIdToday = R.string.banner_collection_starts_at_xx_today,
                                resIdTomorrow = R.string.banner_collection_starts_at_xx_tomorrow,
                                resIdStartsAt = R.string.banner_collection_starts_at_xx_date,
                                resIdMoreThanMinute = R.string.banner_collection_starts_in,
                                resIdLessThanMinute = R.string.banner_collection_starts_in_one_minute
                            ))
            untilEnd > 0L -> unit.binding!!.alertBanner
                            .setBannerText(MainActivity.formatCollectionTime(
                                unit,
                                time = untilEnd,
                                startTimeString = order.pickupInterval!!.intervalEnd!!,
                                resIdToday = R.string.banner_collection_ends_at_today,
                                resIdTomorrow = R.string.banner_collection_ends_at_tomorrow,
                                resIdStartsAt = -1,
                                resIdMoreThanMinute = R.string.banner_collection_ends_in,
                                resIdLessThanMinute = R.string.banner_collection_ends_in_one_minute
                            ))
            else -> unit.binding!!.alertBanner.setBannerText(unit.resources.getString(
                R.string.banner_collection_ended_at,
                DateFormats.formatTime(unit, order.pickupInterval!!.intervalEnd!!)
            ))
        }
        // delay suspends and can be cancelled, so cancelling the coroutine ends the loop here.
        delay(1000L)
    }
}
