/*
 * Animates the root view's bottom padding over 420 ms, from its current value to the bottom inset
 * plus the bottom navigation height.
 */
package app.browse

import android.animation.ValueAnimator
import appupdate.EmailAccessUiState
import listeners.PaddingUpdateListener

class ListPaddingAnimator(private val fragment: BrowseFragment) {

    fun animate(uiState: EmailAccessUiState) {
        val padding = uiState.bottomInset + fragment.mainActivity.getBottomNavHeight(false)
        ValueAnimator.ofInt(fragment.binding.root.paddingBottom, padding).apply {
            duration = 420L
            addUpdateListener(PaddingUpdateListener(4, fragment))
        }.start()
    }
}
