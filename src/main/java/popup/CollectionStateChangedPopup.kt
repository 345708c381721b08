package popup

import android.app.Activity
import app.obnedor.ui.ConfirmPopup
import com.app.tgtg.model.remote.brief.BriefOrder

/** One order was cancelled or refunded; its dialog tells what happens to the payment. */
class CollectionStateChangedPopup(val order: BriefOrder) : MainPopup() {
    /** The screen the dialog opens on. */
    var context: Activity? = null

    /** Runs when the user taps the dialog's button. */
    var onPositiveClicked: (() -> Unit)? = null

    /** Runs whenever the dialog closes. */
    var onDismiss: (() -> Unit)? = null

    /** Opens the dialog with [title] and [message] and one OK button. */
    fun showDialog(title: String, message: String) {
        val popup = ConfirmPopup(context)
        popup.title = title
        popup.description = message
        popup.setPositiveTextRes(android.R.string.ok)
        popup.positiveAction = onPositiveClicked
        popup.dismissAction = onDismiss
        dialog = popup.show()
    }

    /** The user took note on [host]: the dialog closes and the queue goes on. */
    fun confirm(@Suppress("UNUSED_PARAMETER") host: PopupHost) = close()
}
