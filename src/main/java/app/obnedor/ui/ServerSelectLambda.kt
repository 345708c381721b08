/*
 * Function object for the server picker buttons: kind 0 applies the checked server, and any other
 * kind only closes the popup.
 */
package app.obnedor.ui

import android.widget.Toast
import api.SessionState
import app.session.AnalyticsHolder
import app.session.AppPreferences
import com.facebook.FacebookSdk

class ServerSelectLambda(val picker: ServerPickerPopup, val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // Apply the checked server, then close the popup
            0 -> {
                val servers = picker.servers
                // getOrNull returns null when nothing is checked (ID -1), so confirming with no
                // selection just dismisses the popup.
                val server = if (servers != null) {
                    val group = picker.serverGroup!!
                    servers.getOrNull(group.checkedRadioButtonId)
                } else {
                    null
                }
                if (server != null) {
                    // The choice is saved as JSON under currentServer and set in SessionState. The
                    // Facebook app ID is then switched based on the server's production flag, and
                    // the analytics holder is reset.
                    val json = server.toJson()
                    val prefs = AppPreferences.appsettings
                    prefs.edit().putString("currentServer", json).apply()
                    SessionState.server = server
                    val appId = if (server.production) {
                        "YOUR_FACEBOOK_APP_ID"
                    } else {
                        "YOUR_FACEBOOK_TEST_APP_ID"
                    }
                    FacebookSdk.setApplicationId(appId)
                    AnalyticsHolder.reset()
                    val message = "Welcome to " + server.name
                    Toast.makeText(picker.activity, message, Toast.LENGTH_LONG).show()
                }
                // popupWindow must already be set; both branches throw at the !! otherwise.
                val popupWindow = picker.popupWindow!!
                popupWindow.dismiss()
            }
            else -> {
                val popupWindow = picker.popupWindow!!
                popupWindow.dismiss()
            }
        }
    }
}
