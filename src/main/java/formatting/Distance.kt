package formatting

import java.util.Locale

/** A distance in kilometres as shown on a row, e.g. "1.2 km"; empty when unknown. */
fun Double?.formatDistance(): String = this?.let { String.format(Locale.getDefault(), "%.1f km", it) } ?: ""
