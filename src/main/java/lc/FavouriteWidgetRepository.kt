package lc

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import api.ApiService
import app.network.HttpClientFactory
import app.tracking.UserRepository
import com.app.tgtg.model.remote.widgets.request.FavouriteWidgetRequest
import com.app.tgtg.model.remote.widgets.response.FavouriteWidgetItem
import com.app.tgtg.model.remote.widgets.response.FavouriteWidgetResponse
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/** The signed-in user's favourites as the home screen widget shows them, kept on the device for it. */
class FavouriteWidgetRepository(
    private val context: Context,
    private val apiService: ApiService,
    private val userRepository: UserRepository,
    private val workManager: WorkManager,
) {
    private val prefs get() = context.getSharedPreferences("favourite_widget", Context.MODE_PRIVATE)

    /** The favourites as last fetched; empty before the first fetch. */
    val favourites: List<FavouriteWidgetItem>
        get() = prefs.getString("favourites", null)?.let { HttpClientFactory.json.decodeFromString(it) } ?: emptyList()

    /** Forgets the kept favourites, e.g. when the user logs out. */
    fun invalidate() = prefs.edit().remove("favourites").apply()

    /** Fetches the favourites and keeps them for the widget; on failure the kept ones stay. */
    suspend fun refresh(): Result<FavouriteWidgetResponse> =
        apiService.listFavouriteWidgets(FavouriteWidgetRequest(userRepository.getUserData().userId)).onSuccess {
            prefs.edit().putString("favourites", HttpClientFactory.json.encodeToString(it.items)).apply()
        }

    /** Refreshes in the background once the device is online; a newer call replaces a waiting one. */
    fun update() {
        val request = OneTimeWorkRequestBuilder<FavouriteWidgetWorker>()
            .setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED))
            .build()
        workManager.enqueueUniqueWork("favourite_widget_refresh", ExistingWorkPolicy.REPLACE, request)
    }
}

/** The object graph's door for the widget's background work. */
interface FavouriteWidgetEntryPoint {
    fun favouriteWidgetRepository(): FavouriteWidgetRepository
}

class FavouriteWidgetWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val graph = (applicationContext as components.ApplicationComponent).component as FavouriteWidgetEntryPoint
        val repository = graph.favouriteWidgetRepository()
        return if (repository.refresh().isSuccess) Result.success() else Result.retry()
    }
}
