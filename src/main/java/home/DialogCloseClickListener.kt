package home

import android.app.Dialog
import android.view.View
import app.session.AppSettings2

/** The loyalty welcome dialog's close icon: closes [dialog] and records it as seen for [fragment]'s user. */
class DialogCloseClickListener(private val dialog: Dialog, private val fragment: MainFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        AppSettings2.prefs().edit().putBoolean(AppSettings2.currentUserId + "_loyaltyCardWelcomeDialogSeen", true).apply()
        dialog.dismiss()
    }
}
