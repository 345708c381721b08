package app.shared.util

import android.content.res.Resources
import app.session.AppPreferences

/** Screen sizes and the map's radius default. */
object ViewFocusUtils {
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

    /** The search radius in kilometres that the user picked. */
    fun getDefaultRadius(): Double = AppPreferences.getSelectedRadius()
}
