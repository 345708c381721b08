package orders

import android.content.Context
import android.os.Looper
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import api.ApiService
import api.ApiTestSupport
import app.analytics.EventTrackingManager
import app.session.AppSettings2
import app.session.ConsentRepository
import app.session.StoreCache
import app.session.UserStore
import app.session.storeAuth
import app.tracking.UserRepository
import com.app.tgtg.gateway.local.LocalDatabase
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
import org.robolectric.Shadows.shadowOf
import app.network.HttpClientFactory
import com.sun.net.httpserver.HttpServer
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import tc.ApiCallAdapterFactory
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files

/** The app's pieces for a signed-in user, joined as the object graph joins them, over a fresh backend and database. */
class TestGraph(email: String = "ana@example.com") : AutoCloseable {
    val support = ApiTestSupport()
    val api = support.api
    val context: Context = ApplicationProvider.getApplicationContext()
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val db = Room.inMemoryDatabaseBuilder(context, LocalDatabase::class.java).build()
    private val userStore = UserStore(NotificationManagerCompat.from(context))
    val eventTrackingManager = EventTrackingManager(
        PushNotifier(context), TrackingSwitch(context), TrackingToggleView(context), NotificationStyle(context),
        ConsentRepository(dataStore("consent"), "GB")
    )
    val userRepository = UserRepository(
        context, scope, api, StoreCache(context), userStore, eventTrackingManager,
        db.itemDao(), db.orderDao(), db.receiptDao(), support.auth
    )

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
        }
    }

    fun orderRepository(api: ApiService = this.api) =
        OrderRepository(context, db.orderDao(), db.orderItemDao(), api, userRepository, eventTrackingManager)

    private val downServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
        createContext("/") { it.sendResponseHeaders(503, -1); it.close() }
        start()
    }

    /** An API client whose backend answers every call with 503, as while it is down. */
    fun offlineApi(): ApiService = ApiCallAdapterFactory.unboxing(Retrofit.Builder()
        .baseUrl("http://localhost:${downServer.address.port}/")
        .addConverterFactory(HttpClientFactory.json.asConverterFactory("application/json".toMediaType()))
        .addCallAdapterFactory(ApiCallAdapterFactory())
        .build().create(ApiService::class.java), ApiService::class.java)

    fun dataStore(name: String): DataStore<Preferences> = PreferenceDataStoreFactory.create(scope = scope) {
        File(Files.createTempDirectory(name).toFile(), "$name.preferences_pb")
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

    override fun close() {
        db.close()
        downServer.stop(0)
        support.close()
    }
}
