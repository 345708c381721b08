package com.app.tgtg.activities.login

import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.tracking.AppStartRepository
import app.tracking.LoginState
import app.tracking.UserRepository
import kotlinx.coroutines.CoroutineScope
import lc.FavouriteWidgetRepository

class SplashViewModel(
    val appScope: CoroutineScope,
    val appStartRepository: AppStartRepository,
    val userRepository: UserRepository,
    val loginState: LoginState,
    val eventTrackingManager: EventTrackingManager,
    val favouriteWidgetRepository: FavouriteWidgetRepository
) : ViewModel()
