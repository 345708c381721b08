package com.app.tgtg.activities.login

import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsScreen
import app.analytics.EventTrackingManager
import app.api.ApiResult
import app.navigation.ActivityLaunchEvent
import app.navigation.NavigationEventSource
import app.session.AppPreferences
import app.session.ConsentRepository
import app.session.LocationSettingsChecker
import app.session.StoreCache
import app.session.storeAuth
import app.tracking.AppStartRepository
import app.tracking.ImpressionTracker
import app.tracking.LoginState
import app.tracking.SettingsStore
import app.tracking.UserRepository
import app.util2.PreferenceEditor
import com.app.tgtg.activities.login.email.EmailCodeAccessActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.user.requests.AuthByRequestPinRequest
import com.app.tgtg.model.remote.user.requests.DirectWebToAppLoginRequest
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest
import com.app.tgtg.model.remote.user.response.LoginResponse
import kotlinx.coroutines.launch
import retrofit2.HttpException

/** The sign-in by e-mail: the e-mail screen asks for a code, the code screen signs the user in with it. */
class LoginViewModel(
    val locationSettingsChecker: LocationSettingsChecker,
    val preferenceStore: StoreCache,
    val userRepository: UserRepository,
    val loginState: LoginState,
    val appStartRepository: AppStartRepository,
    val impressionTracker: ImpressionTracker,
    val settingsStore: SettingsStore,
    val eventTrackingManager: EventTrackingManager,
    val settingsRepository: ConsentRepository
) : ViewModel() {
    /** The e-mail the user signs in with; the code screen gets it as its EMAIL extra. */
    var email: String? = null

    /** Where the login screens go next. */
    val navigationEvents = NavigationEventSource()

    /** The failed calls, as the screens show them. */
    val errors = MutableLiveData<ApiResult>()

    val publicApi = EmailLogin()

    /** The e-mail login's first call, which the e-mail screen runs in this view model's scope. */
    inner class EmailLogin {
        /**
         * Asks the backend to e-mail a code to [email] and opens the code screen. The polling id of
         * the login waiting for it is kept as "currentPollingId" until the login ends.
         */
        suspend fun loginByEmail(email: String) {
            userRepository.apiService.authenticateByEmail(EmailAuthenticateRequest(email)).onSuccess { answer ->
                if (answer.state == "WAIT") {
                    PreferenceEditor.putString(AppPreferences.appsettings, "currentPollingId", answer.pollingId)
                    navigationEvents.post(ActivityLaunchEvent(EmailCodeAccessActivity::class.java, bundleOf("EMAIL" to email)))
                } else {
                    // TERMS: no account has this e-mail. Signing up by e-mail is not in the build, so the screen leaves.
                    errors.value = ApiResult(0, null)
                }
            }.onFailure { errors.value = it.toApiResult(TOO_MANY_ATTEMPTS.takeIf { _ -> it.status() == 429 }) }
        }
    }

    /** Signs in with the code the backend e-mailed and opens the main screen in a new task. */
    fun submitCode(code: String) {
        val email = email ?: return
        val pollingId = AppPreferences.appsettings.getString("currentPollingId", null) ?: return
        viewModelScope.launch {
            userRepository.apiService.loginWithRequestPin(AuthByRequestPinRequest(email, code, pollingId)).onSuccess { login ->
                PreferenceEditor.putString(AppPreferences.appsettings, "currentPollingId", null)
                keepSession(login)
                navigationEvents.post(ActivityLaunchEvent(MainActivity::class.java, clearTask = true))
            }.onFailure { errors.value = it.toApiResult(WRONG_CODE.takeIf { _ -> it.status() == 400 }) }
        }
    }

    /** Completes a partner's web login: the link's [token] signs [userId] in, then [onDone]; a refused one [onError]. */
    fun partnerLogin(token: String, userId: String?, onDone: () -> Unit, onError: () -> Unit) {
        viewModelScope.launch {
            userRepository.apiService.loginByDirectWebToAppToken(DirectWebToAppLoginRequest(token, userId)).onSuccess { login ->
                keepSession(login)
                onDone()
            }.onFailure { onError() }
        }
    }

    /** Keeps the session that [login] opened and fetches the signed-in user. */
    private suspend fun keepSession(login: LoginResponse) {
        userRepository.sessionStore.storeAuth(login.accessToken!!, login.refreshToken!!, System.currentTimeMillis() + login.accessTokenTtlSeconds * 1000)
        userRepository.refresh()
    }

    fun trackScreen(screen: AnalyticsScreen, params: Map<*, Any?>?) = eventTrackingManager.trackScreen(screen, params)

    private fun Throwable.status() = (this as? HttpException)?.code()

    /** The failure with [code] when the backend's answer has one for the screens, else with its HTTP status. */
    private fun Throwable.toApiResult(code: Int?) = ApiResult(code ?: status() ?: 0, message)

    private companion object {
        /** The backend's answer to a wrong or expired code. */
        const val WRONG_CODE = 2
        /** The backend's answer to too many login e-mails. */
        const val TOO_MANY_ATTEMPTS = 8
    }
}
