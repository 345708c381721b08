package app.tracking

import java.util.TimerTask

/** The tracker's timer task: posts the stored impressions and the day's heartbeat. */
class ImpressionTimerTask(private val tracker: ImpressionTracker) : TimerTask() {
    override fun run() = tracker.postImpressions()
}
