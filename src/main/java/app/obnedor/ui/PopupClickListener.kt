/*
 * Click consumer for a ConfirmPopup's buttons. Action 0 runs the owner's positiveAction and any
 * other value runs its negativeAction; both paths then dismiss the popup window.
 */
package app.obnedor.ui

import android.view.View
import android.widget.PopupWindow
import androidx.core.util.Consumer

class PopupClickListener(val owner: ConfirmPopup, val popupWindow: PopupWindow, val action: Int) : Consumer<View> {

    override fun accept(view: View) {
        when (action) {
            0 -> {
                // The action is read from the owner at click time; if it is null, the popup is
                // still dismissed.
                val positiveAction = owner.positiveAction
                if (positiveAction != null) {
                    positiveAction.invoke()
                }
                popupWindow.dismiss()
            }
            else -> {
                val negativeAction = owner.negativeAction
                if (negativeAction != null) {
                    negativeAction.invoke()
                }
                popupWindow.dismiss()
            }
        }
    }
}
