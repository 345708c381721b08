package api

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventTrackingManager
import app.session.AppSettings2
import app.session.ConsentRepository
import app.session.StoreCache
import androidx.room.Room
import com.app.tgtg.gateway.local.LocalDatabase
import app.session.UserStore
import app.session.storeAuth
import app.tracking.UserRepository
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

/** Signs [email] in with its PIN and builds the UserRepository holding that user, as the object graph does. */
fun ApiTestSupport.signedInUserRepository(email: String = "ana@example.com"): UserRepository = runBlocking {
    val pollingId = api.authenticateByEmail(EmailAuthenticateRequest(email)).getOrThrow().pollingId!!
    val login = api.loginWithRequestPin(AuthByRequestPinRequest(email, pinFor(email), pollingId)).getOrThrow()
    auth.storeAuth(login.accessToken!!, login.refreshToken!!, 0L)

    val context = ApplicationProvider.getApplicationContext<Context>()
    AppSettings2.init(
        context.getSharedPreferences("TGTG.PREF", 0), context.getSharedPreferences("TGTGp.PREF", 0),
        context.getSharedPreferences("TGTGas.PREF", 0)
    )
    val userStore = UserStore(NotificationManagerCompat.from(context)).apply { storeUser(login.startupData!!.user) }
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val consent = ConsentRepository(PreferenceDataStoreFactory.create(scope = scope) {
        File(Files.createTempDirectory("consent").toFile(), "TGTGp.preferences_pb")
    }, "GB")
    val tracking = EventTrackingManager(
        PushNotifier(context), TrackingSwitch(context), TrackingToggleView(context), NotificationStyle(context), consent
    )
    val db = Room.inMemoryDatabaseBuilder(context, LocalDatabase::class.java).build()
    UserRepository(context, scope, api, StoreCache(context), userStore, tracking, db.itemDao(), db.orderDao(), db.receiptDao(), auth)
}
