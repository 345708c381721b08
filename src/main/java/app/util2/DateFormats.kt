package app.util2

import android.content.Context
import android.text.format.DateFormat
import app.session.AppPreferences
import com.app.tgtg.model.remote.item.response.ItemState
import com.app.tgtg.model.remote.order.PickupInterval
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.floor
import com.app.tgtg.model.remote.item.response.PickupInterval as ItemPickupInterval

/** The ISO times the app and the backend exchange, e.g. "2024-05-01T17:00:00Z". */
object DateFormats {
    @JvmField
    val utc: ThreadLocal<SimpleDateFormat> = ThreadLocal.withInitial {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    }

    /** The same time of day in the device's zone, without a zone mark. */
    @JvmField
    val local: ThreadLocal<SimpleDateFormat> = ThreadLocal.withInitial {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
    }

    /** Epoch milliseconds of a UTC time; 0 when it is missing or unreadable. */
    fun parseMillis(time: String?): Long =
        time?.let { runCatching { utc.get()!!.parse(it)!!.time }.getOrNull() } ?: 0L

    /** Now on the server's clock: the device's time less the offset the last order sync stored. */
    fun currentTimeMillis(): Long = System.currentTimeMillis() - AppPreferences.settings.getLong("timeScrew", 0L)

    /** The time of day of a UTC time, in the device's zone and 12/24-hour setting; "-" when missing or unreadable. */
    fun formatTime(context: Context, time: String?): String =
        parseMillis(time).takeIf { it != 0L }?.let { DateFormat.getTimeFormat(context).format(Date(it)) } ?: "-"

    /** Whether a UTC time is before now on the server's clock. */
    fun isPast(time: String): Boolean = Instant.parse(time).toEpochMilli() < currentTimeMillis()

    /** Whether a UTC time falls on today's date in the device's zone. */
    fun isToday(time: String?): Boolean = android.text.format.DateUtils.isToday(parseMillis(time))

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

    /** Whether a UTC time falls on tomorrow's date in the device's zone. */
    fun isTomorrow(time: String?): Boolean =
        android.text.format.DateUtils.isToday(parseMillis(time) - TimeUnit.DAYS.toMillis(1))

    /** The date of a UTC time in the device's medium format, e.g. "May 1, 2024"; "-" when missing or unreadable. */
    fun formatDate(context: Context, time: String?): String =
        parseMillis(time).takeIf { it != 0L }?.let { DateFormat.getMediumDateFormat(context).format(Date(it)) } ?: "-"

    /**
     * The day of an interval's start as a weekday and date, e.g. "Wednesday, May 1"; [pattern]
     * replaces the default one, and [upperCase] capitalises the first letter.
     */
    fun formatDay(context: Context, interval: PickupInterval, pattern: String?, upperCase: Boolean): String {
        val millis = parseMillis(interval.intervalStart).takeIf { it != 0L } ?: return "-"
        val locale = context.resources.configuration.locales[0]
        val day = SimpleDateFormat(pattern ?: "EEEE, MMMM d", locale).format(Date(millis))
        return if (upperCase) day.replaceFirstChar { it.titlecase(locale) } else day
    }

    /** An interval as its start and end times of day, e.g. "17:00 - 18:30". */
    fun formatTimeRange(context: Context, interval: PickupInterval): String =
        formatTime(context, interval.intervalStart) + " - " + formatTime(context, interval.intervalEnd)

    /** Days from now until [millis], 0 once it has passed; [wholeDays] counts only whole days, else a started day counts. */
    fun daysUntil(millis: Long, wholeDays: Boolean): Long {
        val days = (millis - currentTimeMillis()).toDouble() / TimeUnit.DAYS.toMillis(1)
        return maxOf(0L, (if (wholeDays) floor(days) else ceil(days)).toLong())
    }

    /** Milliseconds from now until a UTC time, negative once it has passed or when missing. */
    fun millisUntil(time: String?): Long = parseMillis(time) - currentTimeMillis()

    /** Whole hours from now until [millis], 0 once it has passed. */
    fun hoursUntil(millis: Long): Long = maxOf(0L, TimeUnit.MILLISECONDS.toHours(millis - currentTimeMillis()))

    /** Whether a UTC time lies after now; false when missing. */
    fun isInFuture(time: String?): Boolean = parseMillis(time) > currentTimeMillis()

    /** An item's pickup window as its start and end times of day, e.g. "17:00 - 18:30". */
    fun formatPickupInterval(context: Context, interval: ItemPickupInterval): String =
        formatTime(context, interval.intervalStart) + " - " + formatTime(context, interval.intervalEnd)

    /** The weekday and date of a UTC time, e.g. "Wednesday, May 1". */
    fun formatPickupDay(context: Context, time: String): String =
        formatDay(context, PickupInterval(time, null), null, true)

    /** An item's pickup window read out: closed when there is none today, else its day and times. */
    fun formatPickupAccessibilityText(context: Context, interval: ItemPickupInterval, state: ItemState, isLocal: Boolean): String {
        val start = interval.intervalStart
        if (state == ItemState.NOT_ENOUGH_TIME || start == null || interval.intervalEnd == null) {
            return context.getString(com.app.tgtg.R.string.store_item_label_closed)
        }
        return formatPickupDay(context, start) + " " + formatPickupInterval(context, interval)
    }

    /** Whether a reversal booked at [reversalDate] (ISO with an offset) is done: [days] days have passed since. */
    fun isReversed(days: Int, reversalDate: String): Boolean =
        !java.time.ZonedDateTime.parse(reversalDate).plusDays(days.toLong()).isAfter(java.time.ZonedDateTime.now())
}
