/*
 * Handles server picker actions: id 0 asks the user to confirm a switch from the current session
 * server to the one checked in the picker, and passes the answer to ServerSelectLambda; any other
 * id closes the picker window.
 */
package app.obnedor.ui

import com.app.tgtg.model.remote.Server
import androidx.core.util.Consumer
import api.SessionState

class ServerChangeAction(private val owner: ServerPickerPopup, private val actionId: Int) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (actionId) {
            0 -> {
                // Creates a default server so that the old name can be read.
                if (SessionState.server == null)
                    SessionState.server = Server()
                val oldServer = SessionState.server!!.name
                // The checked radio button id is used as a list index; with none checked it is -1,
                // so selectedServer is null and the message shows null.
                val selectedServer = owner.servers?.getOrNull(owner.serverGroup!!.checkedRadioButtonId)
                val confirmMessage =
                    "You are changing from ${oldServer} to ${selectedServer?.name}"
                ConfirmPopup(owner.activity).apply {
                    title = "Are you sure?"
                    description = confirmMessage
                    setPositiveTextRes(android.R.string.ok)
                    positiveAction = ServerSelectLambda(owner, 0)
                    setNegativeTextRes(android.R.string.cancel)
                    negativeAction = ServerSelectLambda(owner, 1)
                    show()
                }
            }
            else -> {
                owner.popupWindow?.dismiss()
            }
        }
    }
}
