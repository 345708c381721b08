package popups

import android.widget.PopupWindow
import app.obnedor.ui.ConfirmPopup

/** Runs the confirm popup's dismiss action when its window closes; kind 1 is the confirm popup. */
class PopupDismissListener(private val kind: Int, private val owner: ConfirmPopup) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        owner.dismissAction?.invoke()
    }
}
