package androidx.activity

import android.view.View
import com.app.tgtg.activities.main.MainActivity

/**
 * The back handling of a screen that takes over back; [kind] names the screen (9 the item screen, 14 the
 * main screen, 16 the delivery item screen). The other screens' kinds come with those screens.
 */
class ScreenBackCallback(private val kind: Int, private val owner: ComponentActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            // The item screen and the delivery item screen close.
            9, 16 -> owner.finish()
            14 -> {
                // An open voucher sheet closes first; else back leaves the main screen.
                val activity = owner as MainActivity
                val binding = activity.binding
                if (binding != null && binding.voucherPopup.container.visibility == View.VISIBLE) {
                    activity.popupManager.hideAll(binding)
                } else {
                    activity.finish()
                }
            }
            else -> throw IllegalStateException("No back handling for screen kind $kind")
        }
    }
}
