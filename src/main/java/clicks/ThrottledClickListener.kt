package clicks

import android.view.View
import androidx.core.util.Consumer

/** Hands a click to [action], ignoring the clicks that follow it within half a second. */
class ThrottledClickListener(private val action: Consumer<in View>) : View.OnClickListener {
    private var lastClick = 0L

    override fun onClick(view: View) {
        val now = System.currentTimeMillis()
        if (now - lastClick < 500L) return
        lastClick = now
        action.accept(view)
    }
}
