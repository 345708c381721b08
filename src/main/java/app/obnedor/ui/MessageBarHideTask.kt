package app.obnedor.ui

import android.view.View
import android.view.ViewPropertyAnimator
import com.app.tgtg.customview.MessageBarView

/**
 * action 0 starts the fade-out; any other action just hides the view.
 */
class MessageBarHideTask(val messageBar: MessageBarView, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            // Fade out after a delay, then hide
            0 -> {
                val animate: ViewPropertyAnimator = messageBar.animate()
                animate.setDuration(200L)
                animate.alpha(0.0f)
                animate.translationY(-20.0f)
                // The bar stays visible for 3 s, then fades over 200 ms while sliding 20 px up.
                animate.setStartDelay(3000L)
                // The end action reruns this class with action 1; INVISIBLE keeps the bar's layout
                // space. It is set before start(), as it applies to the next animation started.
                animate.withEndAction(MessageBarHideTask(messageBar, 1))
                animate.start()
            }
            else -> {
                messageBar.visibility = View.INVISIBLE
            }
        }
    }
}
