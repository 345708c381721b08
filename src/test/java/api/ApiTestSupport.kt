package api

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.session.AuthRepository
import app.session.storeAuth
import app.tracking.UserRepository
import com.app.tgtg.MainApplication
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend
import java.net.URI

/**
 * The app as it started under Robolectric, through the object graph MainApplication built, and a
 * fresh stand-in backend on the port the build reserved for it (the app's "app.server.url").
 */
class ApiTestSupport : AutoCloseable {
    val backend = StubBackend(URI(System.getProperty("app.server.url")).port)
    val context: Context = ApplicationProvider.getApplicationContext()
    val graph = (context as MainApplication).component
    val auth = graph.authRepository.get() as AuthRepository
    val api = graph.apiService.get() as ApiService

    /** The PIN the backend logged for the last login asked for by this e-mail. */
    fun pinFor(email: String): String =
        Regex("login PIN for $email: (\\d{6})").find(backend.log.last { it.contains(email) })!!.groupValues[1]

    /** Signs [email] in with the PIN from the backend's log and keeps the user, as the login screen does. */
    fun signIn(email: String = "ana@example.com"): UserRepository = runBlocking {
        val pollingId = api.authenticateByEmail(EmailAuthenticateRequest(email)).getOrThrow().pollingId!!
        val login = api.loginWithRequestPin(AuthByRequestPinRequest(email, pinFor(email), pollingId)).getOrThrow()
        auth.storeAuth(login.accessToken!!, login.refreshToken!!, System.currentTimeMillis() + login.accessTokenTtlSeconds * 1000)
        val users = graph.userRepository.get() as UserRepository
        users.refresh().getOrThrow()
        users
    }

    /** Waits on the main thread, running what is posted to it meanwhile. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /**
     * Ends the app's background work with the test: else its impression timer keeps posting with a
     * stale token to the next test's backend on the same port, and the refused session it gets back
     * clears the signed-in user of the next test's settings.
     */
    override fun close() {
        (graph.appScope.get() as CoroutineScope).cancel()
        backend.close()
    }
}
