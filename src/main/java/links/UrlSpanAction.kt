package links

import android.text.style.URLSpan
import android.view.View

/** kind 25: a link in a confirm popup's description, opened as the plain span would open it. */
class UrlSpanAction(private val owner: Any, private val kind: Int, private val span: URLSpan) : (View) -> Unit {
    override fun invoke(widget: View) = span.onClick(widget)
}
