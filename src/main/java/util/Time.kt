package util

import app.util2.DateFormats

/** Now on the server's clock, in epoch milliseconds. */
fun nowMillis(): Long = DateFormats.currentTimeMillis()

/** Epoch milliseconds of a UTC ISO time; 0 when it is missing or unreadable. */
fun String?.toEpochMillis(): Long = DateFormats.parseMillis(this)
