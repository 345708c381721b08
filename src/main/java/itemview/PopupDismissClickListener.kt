package itemview

import android.view.View
import android.widget.PopupWindow

/** Closes [popup] on a click. [kind] names the popup it was made for. */
class PopupDismissClickListener(private val popup: PopupWindow, @Suppress("UNUSED_PARAMETER") kind: Int) : View.OnClickListener {
    override fun onClick(view: View) = popup.dismiss()
}
