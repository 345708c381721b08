package api

import com.app.tgtg.model.remote.Server

/** The API client the app talks through, and the server it talks to. */
class SessionState(val api: ApiService) {
    companion object {
        lateinit var authenticatedInstance: SessionState
        var server: Server? = null

        fun init(api: SessionState, server: Server) {
            authenticatedInstance = api
            this.server = server
        }
    }
}
