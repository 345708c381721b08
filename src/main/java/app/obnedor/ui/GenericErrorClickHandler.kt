/*
 * Click handler for a GenericErrorView, with actionType choosing the response.
 */
package app.obnedor.ui

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.core.app.ActivityCompat
import app.address.edit.DispatchLambda
import app.di.NavigationHelper
import app.session.AppPreferences
import app.session.LocationSettings
import app.session.LocationSettingsChecker
import app.shared.util.SharedUtils
import app.util.saveBoolean
import com.app.tgtg.R
import com.app.tgtg.customview.GenericErrorView

class GenericErrorClickHandler(
    private val errorView: GenericErrorView,
    private val actionType: Int
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        dispatchClick(view)
    }

    /**
     * Each branch takes its Activity from the error view's context, and the cast throws if none is
     * found.
     */
    fun dispatchClick(view: View) {
        when (actionType) {
            // Types 0 and 1 both finish the activity the same way.
            0 -> {
                val activity = SharedUtils.findActivity(errorView.context) as Activity
                NavigationHelper.finishActivity(activity, false)
            }
            1 -> {
                val activity = SharedUtils.findActivity(errorView.context) as Activity
                NavigationHelper.finishActivity(activity, false)
            }
            2 -> {
                val activity = SharedUtils.findActivity(errorView.context) as Activity
                // 201 is the request code passed back to the activity's permission result
                // callback.
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 201)
                // The flag is saved as soon as the dialog is requested, before and regardless of
                // the user's answer.
                AppPreferences.settings.saveBoolean("hasAskedForLocation", true)
            }
            3 -> {
                val activity = SharedUtils.findActivity(errorView.context) as Activity
                // The popup is built from string resources; the negative button has no action, so
                // it only closes the popup.
                val confirmPopup = ConfirmPopup(activity)
                confirmPopup.setTitleRes(R.string.generic_error_view_alert_go_to_settings_title)
                confirmPopup.setDescriptionRes(R.string.generic_error_view_alert_go_to_settings_description)
                confirmPopup.setPositiveTextRes(R.string.generic_error_view_alert_go_to_settings_positive_btn)
                // The positive button runs DispatchLambda(6, errorView) after the popup has been
                // dismissed.
                confirmPopup.positiveAction = { DispatchLambda(6, errorView)() }
                confirmPopup.setNegativeTextRes(R.string.generic_error_view_alert_go_to_settings_negative_btn)
                confirmPopup.negativeAllCaps = false
                confirmPopup.show()
            }
            else -> {
                // Any other type starts a location settings check bound to this activity.
                val activity = SharedUtils.findActivity(errorView.context) as Activity
                val checker = LocationSettings(errorView.context)
                checker.checkLocationSettings(activity)
            }
        }
    }
}
