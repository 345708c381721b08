package app.obnedor.functions

import androidx.activity.ComponentActivity
import android.app.Activity
import android.view.View
import com.app.tgtg.R
import com.app.tgtg.activities.tabmepage.settings.SettingsActivity

/**
 * A popup button's action; kind picks it. 12 (too many e-mail attempts on the e-mail screen) and 13
 * (too many wrong codes on the code screen) both leave the screen; 29 logs out from the settings.
 */
class TaggedFunction0(private val kind: Int, private val target: Any) : () -> Unit {
    /** The value of a kind that gives one: 15 the delivery item screen's bottom bar height, under which FAQ rows do not count as seen. */
    fun value(): Any = when (kind) {
        15 -> (target as Activity).findViewById<View>(R.id.bottomNavMnu).height
        else -> invoke()
    }

    override fun invoke() {
        when (kind) {
            12, 13 -> (target as ComponentActivity).onBackPressedDispatcher.onBackPressed()
            29 -> (target as SettingsActivity).logout()
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
