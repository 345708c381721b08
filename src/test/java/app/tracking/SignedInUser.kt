package app.tracking

import android.content.Context
import api.ApiTestSupport
import app.analytics.EventTrackingManager
import app.session.UserStore

/** The app's object graph with [email] signed in, over a fresh stand-in backend. */
class SignedInUser(email: String = "ana@example.com") : AutoCloseable {
    val support = ApiTestSupport()
    val api = support.api
    val context: Context = support.context
    val userRepository = support.signIn(email)
    val eventTrackingManager = support.graph.notificationHelper.get() as EventTrackingManager
    val userStore = support.graph.notificationChannels.get() as UserStore

    override fun close() = support.close()
}
