package app.util2

import android.content.res.Resources
import kotlin.math.roundToInt

// Converts a dp value to whole pixels using the display density.
val Number.dpToPx: Int
    get() {
        val metrics = displayMetrics.value
        val dp = this.toFloat()
        // Example: 10 dp at density 2.75 is 27.5, which rounds to 28 px.
        return (metrics.density * dp).roundToInt()
    }

/**
 * Read once on first use, so later density changes are not seen.
 */
private val displayMetrics = lazy { Resources.getSystem().displayMetrics }
