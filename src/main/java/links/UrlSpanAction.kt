package links

import android.text.style.URLSpan
import android.view.View
import app.obnedor.ui.ConfirmPopup

/** Opens the link of a confirm popup's description (kind 25) the way the plain span would. */
class UrlSpanAction(private val owner: ConfirmPopup, private val kind: Int, private val span: URLSpan) : (View) -> Unit {
    override fun invoke(view: View) = span.onClick(view)
}
