/*
 * Fetches the environment list through the authenticated session, stores its entries as the
 * picker's servers and redraws the picker; a failed call leaves an empty list.
 */
package app.obnedor.ui

import com.app.tgtg.model.remote.EnvironmentListResult
import com.app.tgtg.model.remote.Server
import api.SessionState

class LoadServersJob(private val owner: ServerPickerPopup) {
    suspend fun run() {
        val result = SessionState.authenticatedInstance.api.getEnvironmentList()
        if (result.isSuccess) {
            // A success that carries null sets servers to null.
            owner.servers = result.getOrNull().let {
                it?.entries?.toMutableList()
            }
            ServerPickerPopup.populateServerList(owner)
        } else {
            owner.servers = ArrayList<Server>()
            ServerPickerPopup.populateServerList(owner)
        }
    }
}
