package viewutils

import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBindings

/** The app's own merged view helpers. */
object ViewBinder {
    @JvmStatic
    fun setTextAppearance(view: TextView, style: Int) = TextViewCompat.setTextAppearance(view, style)

    @JvmStatic
    fun <T : View> findChildView(root: View, id: Int): T? = ViewBindings.findChildViewById(root, id)
}
