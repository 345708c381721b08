/*
 * Handles settings-screen clicks, with kind choosing the action. Kinds 0 to 3 open the profile,
 * payment detail, notification settings and hidden stores screens with a right-to-left slide, and
 * any other kind shows a logout confirmation popup. Only the payment detail screen is started for
 * a result, with request code 1, so the settings activity can react when it returns.
 */
package app.settings.ui

import android.content.Intent
import android.view.View
import app.obnedor.functions.TaggedFunction0
import app.obnedor.ui.ConfirmPopup
import com.app.tgtg.R
import com.app.tgtg.activities.tabmepage.settings.SettingsActivity
import com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmepage.settings.hiddenstores.HiddenStoresActivity
import com.app.tgtg.activities.tabmepage.settings.notificationsettings.NotificationSettingsActivity
import com.app.tgtg.activities.tabmepage.settings.paymentdetail.PaymentDetailActivity
import java.io.Serializable

class SettingsClickHandler(
    private val activity: SettingsActivity,
    private val kind: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                activity.startActivity(Intent(activity, ProfileActivity::class.java))
                // overridePendingTransition must follow startActivity so the slide applies to the
                // transition just started.
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left,
                )
            }
            1 -> {
                activity.startActivityForResult(Intent(activity, PaymentDetailActivity::class.java), 1)
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left,
                )
            }
            2 -> {
                val intent = Intent(activity, NotificationSettingsActivity::class.java)
                // The cast selects the Serializable overload of putExtra, since a bare null would
                // be ambiguous; the screen receives no deeplink parameters.
                intent.putExtra("deeplinkParametersMap", null as Serializable?)
                activity.startActivity(intent)
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left,
                )
            }
            3 -> {
                activity.startActivity(Intent(activity, HiddenStoresActivity::class.java))
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left,
                )
            }
            else -> {
                // Logout confirmation dialog
                val popup = ConfirmPopup(activity)
                popup.setTitleRes(R.string.logout_alert_dialog_title)
                popup.setPositiveTextRes(R.string.logout_alert_dialog_positive_btn_text)
                popup.setPositiveBackgroundRes(R.drawable.button_primary_warning_bg_states)
                // Confirming runs TaggedFunction0(29, activity) through positiveAction, while the
                // negative button is given only its text.
                popup.positiveAction = TaggedFunction0(29, activity)
                popup.setNegativeTextRes(R.string.logout_alert_dialog_negative_btn_text)
                // Every setter above runs before show, so the popup appears fully configured.
                popup.show()
            }
        }
    }
}
