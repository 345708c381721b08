/*
 * Carries out one of four legal-screen actions in LegalActivity when invoked, ignoring the clicked
 * view. Code 0 launches PrivacyActionActivity through the activity's launcher with the SEND_DATA
 * action. Code 1 opens the privacy web view when online and otherwise shows a no-connection toast.
 * Code 2 opens the open-source licenses screen, and any other code starts TrackingConsentActivity
 * for a result. Each path that starts an activity follows it with the same slide-from-right
 * transition.
 */
package app.hilt.activity

import android.content.Intent
import android.view.View
import android.widget.Toast
import app.di.NavigationHelper
import app.shared.util.SharedUtils
import com.app.tgtg.R
import com.app.tgtg.activities.tabmepage.legal.LegalActivity
import com.app.tgtg.activities.tabmepage.legal.privacy.privacyaction.PrivacyActionActivity
import com.app.tgtg.activities.tabmepage.legal.privacy.trackingconsent.TrackingConsentActivity
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity

class LegalItemClickHandler(private val activity: LegalActivity, private val action: Int) :
    Function1<View, Unit> {

    override fun invoke(view: View) {
        when (action) {
            0 -> {
                activity.privacyActionLauncher.launch(Intent(activity, PrivacyActionActivity::class.java).apply {
                    putExtra("ACTION", "SEND_DATA")
                })
                // overridePendingTransition must come right after the start call, since it applies
                // to the transition just requested.
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left
                )
            }

            1 -> {
                if (SharedUtils.isNetworkConnected(activity)) {
                    NavigationHelper.openWebView(
                        activity,
                        "privacy",
                        activity.viewModel.settingsRepository.getAppSettings().privacyUrl,
                        R.string.webview_privacy_title
                    )
                    return
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
            }

            2 -> {
                // The licenses title is assigned to OssLicensesMenuActivity.s before that activity
                // is started.
                OssLicensesMenuActivity.s =
                    activity.getResources().getString(R.string.me_menu_tab_title_legal_licenses)
                activity.startActivity(Intent(activity, OssLicensesMenuActivity::class.java))
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left
                )
            }

            else -> {
                // The result comes back through the activity's onActivityResult with request code
                // 1100, and IS_FROM_APP_START is passed as false.
                activity.startActivityForResult(
                    Intent(activity, TrackingConsentActivity::class.java).apply {
                        putExtra("IS_FROM_APP_START", false)
                    }, 1100
                )
                activity.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left
                )
            }
        }
    }
}
