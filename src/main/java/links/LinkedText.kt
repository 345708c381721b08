package links

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView

/** The text [textRes] with its part [linkRes] linking to [url]. */
fun createLinkedText(textRes: Int, linkRes: Int, context: Context, url: String): CharSequence {
    val text = SpannableString(context.getString(textRes))
    val link = context.getString(linkRes)
    val start = text.indexOf(link)
    if (start >= 0) text.setSpan(URLSpan(url), start, start + link.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return text
}

/** Shows [text] with its links clickable. */
fun TextView.setLinkText(text: CharSequence) {
    this.text = text
    movementMethod = LinkMovementMethod.getInstance()
}
