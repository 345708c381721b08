/*
 * Holds the state of a popup for choosing which server the app talks to. The constructor registers
 * a click handler on the given view, which also becomes the anchor. populateServerList fills the
 * radio group with a button for each server and checks the one whose domain matches
 * SessionState.server. servers and serverGroup must be set beforehand, or no buttons are added.
 */
package app.obnedor.ui

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import api.SessionState
import android.content.res.Resources
import com.app.tgtg.R
import com.app.tgtg.model.remote.Server

class ServerPickerPopup(val activity: Activity, val view: View) {

    var anchor: View? = null
    var cancelButton: Button? = null
    var confirmButton: Button? = null
    var popupWindow: PopupWindow? = null
    var selectedIndex: Int = 0
    var serverGroup: RadioGroup? = null
    var servers: List<Server>? = null
    var timestamp: Long = 0
    var tapCount: Int = 0
    var popupView: View? = null

    init {
        // The popup shows over the tapped view's window.
        anchor = view
        view.setOnClickListener(com.adyen.checkout.qrcode.ClickDispatcher(24, this))
    }

    companion object {

        // Adds one radio button per server and checks the one matching the current server's domain
        @JvmStatic
        fun populateServerList(picker: ServerPickerPopup) {
            picker.servers?.forEachIndexed { index, server ->
                val radioGroup = picker.serverGroup
                if (radioGroup != null) {
                    val radioButton = RadioButton(picker.activity)
                    radioButton.text = server.name
                    // The button ID is the list index, so the checked ID maps straight back to the
                    // matching entry in servers when the choice is applied.
                    radioButton.id = index
                    radioButton.setButtonDrawable(R.drawable.radio_button_background)
                    // This gives 8 dp of padding on each side, converted with the system display
                    // density; for example, 8 × 2.0 = 16 px.
                    radioButton.setPadding(
                        (8 * Resources.getSystem().displayMetrics.density).toInt(),
                        (8 * Resources.getSystem().displayMetrics.density).toInt(),
                        (8 * Resources.getSystem().displayMetrics.density).toInt(),
                        (8 * Resources.getSystem().displayMetrics.density).toInt()
                    )
                    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the text is 14 dp.
                    radioButton.setTextSize(1, 14.0f)
                    radioGroup.addView(radioButton)
                }
            }

            if (SessionState.server == null) {
                // With no current server, a default Server is stored first, so the domain
                // comparison below always has a value to compare against.
                SessionState.server = Server()
            }

            val currentServer = SessionState.server!!

            picker.servers?.forEachIndexed { index, server ->
                if (server.domain.equals(currentServer.domain, ignoreCase = true)) {
                    val radioGroup = picker.serverGroup
                    if (radioGroup != null) {
                        // If several servers share the domain, the last match ends up checked,
                        // because the radio group keeps only one checked button.
                        radioGroup.check(index)
                    }
                }
            }
        }
    }
}
