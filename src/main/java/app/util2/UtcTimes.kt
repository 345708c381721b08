package app.util2

/** Epoch milliseconds of a UTC time; 0 when it is missing or unreadable. */
fun parseUtc(time: String?): Long = DateFormats.parseMillis(time)

/** Days from now until this time, 0 once it has passed; [wholeDays] counts only whole days. */
fun Long.daysUntil(wholeDays: Boolean): Long = DateFormats.daysUntil(this, wholeDays)

/** Whole hours from now until this time, 0 once it has passed. */
fun Long.hoursUntil(): Long = DateFormats.hoursUntil(this)
