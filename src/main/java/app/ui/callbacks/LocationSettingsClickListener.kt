/*
 * On click, prepares the view fragment, opens a system settings screen through the activity with
 * request code 123, then dismisses the dialog.
 */
package app.ui.callbacks

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog

class LocationSettingsClickListener(
    private val fragment: LocationPickerSheetFragment,
    private val dialog: AlertDialog
) : View.OnClickListener {

    private val openAppSettings: Boolean = true

    override fun onClick(view: View?) {
        // prepareForSettings runs before the launch in both branches.
        if (openAppSettings) {
            fragment.viewFragment.prepareForSettings()
            fragment.viewFragment
                .requireActivity()
                .run {
                    // The package: URI points the details screen at this app's own package; the
                    // default category and the NEW_TASK flag are set before launching.
                    with(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))) {
                        addCategory(Intent.CATEGORY_DEFAULT)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        startActivityForResult(this, 123)
                    }
                }
        } else {
            fragment.viewFragment.prepareForSettings()
            fragment.viewFragment
                .requireActivity()
                .startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 123)
        }
        // The dialog is dismissed only after the launch call returns.
        dialog.dismiss()
    }
}
