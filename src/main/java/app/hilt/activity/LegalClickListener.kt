/*
 * Handles clicks on legal links in LegalActivity, with the action code fixed at construction
 * choosing what happens. Codes 0 and 1 open a web view of a URL taken from the current app
 * settings, but only while a network connection is present. Without a connection a short
 * no-connection toast is shown and nothing opens. Any other code acts as the back button.
 */
package app.hilt.activity

import android.view.View
import android.widget.Toast
import app.di.NavigationHelper
import app.shared.util.SharedUtils
import com.app.tgtg.R
import com.app.tgtg.activities.tabmepage.legal.LegalActivity

class LegalClickListener(private val activity: LegalActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The URL is read from the settings repository at click time, so a change in app
                // settings takes effect on the next click.
                if (SharedUtils.isNetworkConnected(activity)) {
                    NavigationHelper.openWebView(
                        activity,
                        "termsAndConditions",
                        activity.viewModel.settingsRepository.getAppSettings().termsUrl,
                        R.string.webview_terms_and_condition_title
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

            1 -> {
                if (SharedUtils.isNetworkConnected(activity)) {
                    // Code 1 uses the manufacturer terms URL and, unlike code 0, passes an extra
                    // true argument to openWebView.
                    NavigationHelper.openWebView(
                        activity,
                        "termsAndConditionsManufacturer",
                        activity.viewModel.settingsRepository.getAppSettings().manufacturerTermsUrl,
                        R.string.me_menu_tab_title_legal_delivery_conditions,
                        true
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

            else -> {
                // Going through the back dispatcher lets any registered back callbacks receive the
                // event first.
                activity.onBackPressedDispatcher.onBackPressed()
                return
            }
        }
    }
}
