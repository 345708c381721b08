package app.main.handlers

import app.session.AppPreferences
import app.util2.PushTokenFetcher
import com.app.tgtg.activities.main.MainActivityViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Registers the push token when it differs from the saved one or none is saved yet.
 */
internal suspend fun pushTokenUploader(viewModel: MainActivityViewModel) {
    // The token is fetched on the IO dispatcher. A failed fetch returns without registering.
    val token: String? = try {
        withContext(Dispatchers.IO) { PushTokenFetcher() }
    } catch (_: Exception) {
        return
    }
    try {
        // A null token registers nothing.
        if (token != null) {
            val prefs = AppPreferences.appsettings
            val savedToken = prefs.getString("pushToken", "")!!
            // Registers when the token differs from the one saved under pushToken, or when nothing
            // is saved.
            if (savedToken != token || savedToken.isEmpty()) {
                // Registration errors are caught below and ignored.
                viewModel.loginState.registerPushToken(token)
            }
        }
    } catch (_: Exception) {
    }
}
