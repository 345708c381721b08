package app.util2

import android.content.Context
import android.text.style.URLSpan
import android.view.View

/** A link that runs [action] when clicked. */
class ActionUrlSpan(private val context: Context, private val action: (View) -> Unit, url: String?) : URLSpan(url) {
    override fun onClick(widget: View) = action(widget)
}
