package app.tracking

import android.content.Context
import api.ApiService
import app.session.AuthRepository
import com.app.tgtg.model.remote.AppSettings

/** The backend's app settings (legal links and the like), kept for the session once fetched. */
class SettingsStore(context: Context, private val apiService: ApiService, tokenManager: AuthRepository) {
    private var appSettings: AppSettings? = null

    fun getAppSettings(): AppSettings = appSettings ?: AppSettings()

    fun storeAppSettings(settings: AppSettings?) {
        if (settings != null) appSettings = settings
    }

    suspend fun fetchAppSettings() = apiService.getAppSettings().onSuccess { appSettings = it }
}
