package api

import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.network.HttpClientFactory
import app.session.AuthRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubs.backend.StubBackend
import tc.ApiCallAdapterFactory
import java.io.File
import java.nio.file.Files

/** The API client joined as the app's object graph joins it, against a fresh stand-in backend. */
class ApiTestSupport : AutoCloseable {
    val backend = StubBackend()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    val auth = AuthRepository(PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO + SupervisorJob())) {
        File(Files.createTempDirectory("auth").toFile(), "auth.preferences_pb")
    })
    val tokenApi: TokenApiService = retrofit(null).create(TokenApiService::class.java)
    val api: ApiService = ApiCallAdapterFactory.unboxing(retrofit(tokenApi).create(ApiService::class.java), ApiService::class.java)

    private fun retrofit(tokenApiService: TokenApiService?) = Retrofit.Builder()
        .baseUrl(backend.url)
        .client(HttpClientFactory.createClient(context, tokenApiService, auth))
        .addConverterFactory(HttpClientFactory.json.asConverterFactory("application/json".toMediaType()))
        .addCallAdapterFactory(ApiCallAdapterFactory())
        .build()

    /** The PIN the backend logged for the last login asked for by this e-mail. */
    fun pinFor(email: String): String =
        Regex("login PIN for $email: (\\d{6})").find(backend.log.last { it.contains(email) })!!.groupValues[1]

    override fun close() = backend.close()
}
