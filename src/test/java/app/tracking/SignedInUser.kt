package app.tracking

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import api.ApiTestSupport
import app.analytics.EventTrackingManager
import app.session.AppSettings2
import app.session.ConsentRepository
import app.session.StoreCache
import app.session.UserStore
import app.session.storeAuth
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest
import ed.NotificationStyle
import ed.PushNotifier
import ed.TrackingSwitch
import ed.TrackingToggleView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import java.io.File
import java.nio.file.Files

/** A fresh stand-in backend with [email] signed in through the API, and the app's settings and user repository for them. */
class SignedInUser(email: String = "ana@example.com") : AutoCloseable {
    val support = ApiTestSupport()
    val api = support.api
    val context: Context = ApplicationProvider.getApplicationContext()
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val database = Room.inMemoryDatabaseBuilder(context, com.app.tgtg.gateway.local.LocalDatabase::class.java).build()
    val eventTrackingManager = EventTrackingManager(
        PushNotifier(context), TrackingSwitch(context), TrackingToggleView(context), NotificationStyle(context),
        ConsentRepository(PreferenceDataStoreFactory.create(scope = scope) {
            File(Files.createTempDirectory("consent").toFile(), "consent.preferences_pb")
        }, "GB")
    )
    val userStore = UserStore(NotificationManagerCompat.from(context))
    val userRepository: UserRepository

    init {
        AppSettings2.init(
            context.getSharedPreferences("TGTG.PREF", 0), context.getSharedPreferences("TGTGp.PREF", 0),
            context.getSharedPreferences("TGTGas.PREF", 0)
        )
        runBlocking {
            val pollingId = api.authenticateByEmail(EmailAuthenticateRequest(email)).getOrThrow().pollingId!!
            val login = api.loginWithRequestPin(AuthByRequestPinRequest(email, support.pinFor(email), pollingId)).getOrThrow()
            support.auth.storeAuth(login.accessToken!!, login.refreshToken!!, 0L)
            userStore.storeUser(api.getUser().getOrThrow())
            userStore.storeUserSettings(api.getUserSettings().getOrThrow())
        }
        userRepository = UserRepository(
            context, scope, api, StoreCache(context), userStore, eventTrackingManager,
            database.itemDao(), database.orderDao(), database.receiptDao(), support.auth
        )
    }

    override fun close() {
        database.close()
        support.close()
    }
}
