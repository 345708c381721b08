/*
 * Runs one of four global-layout reactions picked by listenerSwitch. Cases 0 to 2 treat the target
 * as a LocationPickerSheetFragment: they set the bottom sheet peek height once, reposition the
 * marker when the pin moves below it, or track keyboard visibility. Any other value treats the
 * target as an AndroidComposeView and refreshes its position cache. The file-level suppression
 * lets the code call that Compose member.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.callbacks

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import androidx.compose.ui.platform.AndroidComposeView
import app.databinding.AddressSearchBinding
import app.shared.util.SharedUtils

class LayoutChangeListener(
    private val target: ViewGroup,
    private val listenerSwitch: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        when (listenerSwitch) {
            0 -> {
                (target as LocationPickerSheetFragment).run {
                    if(adjustSheetOnLayout) {
                        // Clearing the flag first makes this a one-shot step: later layout passes
                        // leave the peek height alone until something sets the flag again.
                        adjustSheetOnLayout = false
                        val search = binding.search
                        // The peek height ends 12dp below the lowest visible button: mainButton
                        // when optionalButton is GONE, otherwise optionalButton.
                        if(search.optionalButton.visibility == View.GONE) {
                            bottomSheetBehavior?.setPeekHeight(search.mainButton.bottom + SharedUtils.dpToPx(12))
                        } else bottomSheetBehavior?.setPeekHeight(search.optionalButton.bottom + SharedUtils.dpToPx(12))
                    }
                }
            }
            1 -> {
                (target as LocationPickerSheetFragment).run {
                    val pinY = binding.pinImage.y
                    // A zero y on either value skips the update, so it runs only when both are set
                    // and the pin sits lower than the stored marker y.
                    if (pinY > markerY && pinY != 0f && markerY != 0f)
                        updateMarkerPosition()
                }
            }
            2 -> {
                (target as LocationPickerSheetFragment).run {
                    val rect = Rect()
                    rootView.getWindowVisibleDisplayFrame(rect)
                    val screenHeight = rootView.rootView.height
                    // The space below the visible frame is taken as the keyboard height; e.g. with
                    // a 2000px screen and a frame bottom of 1200, keypadHeight is 800, above the
                    // 300px threshold.
                    val keypadHeight = screenHeight - rect.bottom
                    // The keyboard counts as shown once it covers more than 15% of the screen
                    if (keypadHeight > screenHeight * 0.15) {
                        // isKeyboardShowing guards both branches so the shown and hidden callbacks
                        // fire only on a change, not on every layout pass.
                        if(!isKeyboardShowing) {
                            onKeyboardShown()
                            isKeyboardShowing = true
                        }
                    } else {
                        if(isKeyboardShowing) {
                            onKeyboardHidden()
                            isKeyboardShowing = false
                        }
                    }
                }
            }
            else -> (target as AndroidComposeView).updatePositionCacheAndDispatch()
        }
    }
}
