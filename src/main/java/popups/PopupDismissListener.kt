package popups

import android.widget.PopupWindow
import app.obnedor.ui.ConfirmPopup

/** kind 1: the confirm popup closed, so its dismiss action runs. */
class PopupDismissListener(private val kind: Int, private val target: Any) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        (target as ConfirmPopup).dismissAction?.invoke()
    }
}
