package navigation

import android.app.Activity
import androidx.activity.OnBackPressedCallback

/** Back on a screen that only closes: finishes [activity]. [kind] names the screen it was made for. */
class ActivityBackCallback(@Suppress("UNUSED_PARAMETER") kind: Int, private val activity: Activity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = activity.finish()
}
