package consent

import android.app.Activity
import androidx.activity.OnBackPressedCallback
import com.app.tgtg.R

/**
 * Back on the tracking consent screens ([kind] 0 the consent screen, 1 its detail): the screen
 * closes, sliding out to the right.
 */
class ConsentBackCallback(val kind: Int, private val activity: Activity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.finish()
        activity.overridePendingTransition(R.anim.slide_in_from_left_to_right, R.anim.slide_out_from_left_to_right)
    }
}
