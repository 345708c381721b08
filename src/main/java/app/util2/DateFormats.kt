package app.util2

import java.time.Instant
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.floor

object DateFormats {
    /** A UTC ISO-8601 time such as 2024-05-01T10:00:00Z; null when absent or unreadable. */
    fun parseUtcDate(text: String?): Date? = try {
        Date.from(Instant.parse(text))
    } catch (e: Exception) {
        null
    }

    /** Days from date to now, negative for a date ahead; roundUp counts a started day as whole. */
    fun daysBetween(date: Date?, roundUp: Boolean): Long {
        if (date == null) return 0L
        val days = (System.currentTimeMillis() - date.time).toDouble() / TimeUnit.DAYS.toMillis(1)
        return (if (roundUp) ceil(days) else floor(days)).toLong()
    }

    /** Whole days left until date, 0 once it has passed. */
    fun remainingDays(date: Date?): Long =
        if (date == null) 0L else maxOf(0L, TimeUnit.MILLISECONDS.toDays(date.time - System.currentTimeMillis()))
}
