package app.tracking

import android.content.Context
import api.ApiService
import app.session.AppConfig
import app.session.AppPreferences
import com.app.tgtg.model.remote.PushToken

/** The device's registration with the backend. */
class LoginState(context: Context, private val apiService: ApiService, appConfig: AppConfig) {
    /** Registers the push token, and remembers it once the backend took it. */
    suspend fun registerPushToken(token: String) = apiService.savePushToken(PushToken(token)).onSuccess {
        AppPreferences.appsettings.edit().putString("pushToken", token).apply()
    }

    suspend fun fetchAppSettings() = apiService.getAppSettings().getOrThrow()
}
