package app.obnedor.ui

import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

/** Shows the popup centred over the anchor's window once the anchor is laid out; kind 0 is the only kind. */
class PopupShowRunnable(private val popupWindow: PopupWindow, private val kind: Int, private val anchor: View) : Runnable {
    override fun run() {
        popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0)
    }
}
