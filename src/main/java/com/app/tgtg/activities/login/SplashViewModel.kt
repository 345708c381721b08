package com.app.tgtg.activities.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callbacks.ActionCallback
import app.analytics.EventTrackingManager
import app.navigation.NavigationEventSource
import app.tracking.AppStartRepository
import app.tracking.LoginState
import app.tracking.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lc.FavouriteWidgetRepository

class SplashViewModel(
    val appScope: CoroutineScope,
    val appStartRepository: AppStartRepository,
    val userRepository: UserRepository,
    val loginState: LoginState,
    val eventTrackingManager: EventTrackingManager,
    val favouriteWidgetRepository: FavouriteWidgetRepository
) : ViewModel() {
    /**
     * Posted when the app's start work (app settings, and the signed-in user's data and orders)
     * has ended; the splash then decides where to go. A failed start posts false through
     * ActionCallback's kind 25.
     */
    val appStartEvent = MutableLiveData<Boolean>()

    /** Navigations the splash carries out: a screen to start, or a dialog such as the terms. */
    val navigationEvents = NavigationEventSource()

    /** The message of a login that failed; the splash resets the login state and returns to login. */
    val loginFailed = MutableLiveData<Int>()

    init {
        appScope.launch {
            appStartRepository.start()
            appStartEvent.postValue(true)
        }.invokeOnCompletion { ActionCallback(25, this).invoke(it) }
    }
}
