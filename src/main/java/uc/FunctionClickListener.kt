package uc

import android.view.View

/** Runs [action] with the tapped view. */
class FunctionClickListener(private val action: (View) -> Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        action(view)
    }
}
