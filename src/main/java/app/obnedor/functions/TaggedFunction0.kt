package app.obnedor.functions

import androidx.activity.ComponentActivity
import com.app.tgtg.activities.tabmepage.settings.SettingsActivity

/**
 * A popup button's action; kind picks it. 12 (too many e-mail attempts on the e-mail screen) and 13
 * (too many wrong codes on the code screen) both leave the screen; 29 logs out from the settings.
 */
class TaggedFunction0(private val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            12, 13 -> (target as ComponentActivity).onBackPressedDispatcher.onBackPressed()
            29 -> (target as SettingsActivity).logout()
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
