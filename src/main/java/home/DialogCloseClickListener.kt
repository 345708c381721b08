package home

import android.app.Dialog
import android.view.View
import app.session.AppPreferences

/** The loyalty welcome dialog's close icon: closes [dialog] and records it as seen for [fragment]'s user. */
class DialogCloseClickListener(private val dialog: Dialog, private val fragment: MainFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppPreferences.prefs().edit().putBoolean(AppPreferences.currentUserId + "_loyaltyCardWelcomeDialogSeen", true).apply()
        dialog.dismiss()
    }
}
