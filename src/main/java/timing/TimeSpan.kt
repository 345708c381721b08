package timing

import java.util.concurrent.TimeUnit

/** A length of time in a unit. */
data class TimeSpan(val length: Long, val unit: TimeUnit)
