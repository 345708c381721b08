/*
 * Click listener for ActionDialog buttons: it dismisses the dialog first, then runs firstAction
 * when actionType is 0 and secondAction for any other value.
 */
package app.obnedor.ui

import android.view.View

class DismissClickListener(private val dialog: ActionDialog, private val actionType: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                dialog.dismiss()
                dialog.firstAction.run()
            }
            else -> {
                dialog.dismiss()
                dialog.secondAction.run()
            }
        }
    }
}
