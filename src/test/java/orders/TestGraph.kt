package orders

import android.content.Context
import api.ApiService
import api.ApiTestSupport
import app.analytics.EventTrackingManager
import app.session.UserStore
import com.app.tgtg.gateway.local.LocalDatabase
import kotlinx.coroutines.CoroutineScope
import app.network.HttpClientFactory
import com.sun.net.httpserver.HttpServer
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import tc.ApiCallAdapterFactory
import java.net.InetAddress
import java.net.InetSocketAddress

/** The app's object graph with [email] signed in, over a fresh stand-in backend. */
class TestGraph(email: String = "ana@example.com") : AutoCloseable {
    val support = ApiTestSupport()
    val api = support.api
    val context: Context = support.context
    val userRepository = support.signIn(email)
    val db = support.graph.localDatabase.get() as LocalDatabase
    val eventTrackingManager = support.graph.eventTrackingManager.get() as EventTrackingManager
    val userStore = support.graph.userStore.get() as UserStore
    /** The scope the graph's repositories launch their work in. */
    val scope = support.graph.appScope.get() as CoroutineScope

    /** The graph's OrderRepository, or one like it over another API client. */
    fun orderRepository(api: ApiService = this.api) =
        if (api === this.api) support.graph.orderRepository.get() as OrderRepository
        else OrderRepository(context, db.orderDao(), db.orderItemDao(), api, userRepository, eventTrackingManager)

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

    /** Waits on the main thread, running what is posted to it meanwhile. */
    fun waitFor(condition: () -> Boolean) = support.waitFor(condition)

    override fun close() {
        downServer.stop(0)
        support.close()
    }
}
