/*
 * Closes the given dialog on click; flag 1 also stores the permission preference as true through
 * AppPreferences.setPermission.
 */
package app.ui.callbacks

import android.view.View
import app.session.AppPreferences
import androidx.appcompat.app.AlertDialog

class DismissDialogClickListener(private val dialog: AlertDialog, private val flag: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (flag) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                // Flag 1 is the only case with an effect beyond dismissing; every other value,
                // including unlisted ones, just dismisses.
                dialog.dismiss()
                AppPreferences.setPermission(true)
            }
            2 -> {
                dialog.dismiss()
            }
            3 -> {
                dialog.dismiss()
            }
            4 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
