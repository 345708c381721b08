package itemview

import android.view.View

/** Ends a view's animation on the item screen; [kind] 0 is the add-to-favourites tooltip, which stays shown. */
class ItemViewAnimationRunnable(private val view: View, @Suppress("UNUSED_PARAMETER") kind: Int) : Runnable {
    override fun run() {
        view.alpha = 1f
        view.translationY = 0f
    }
}
