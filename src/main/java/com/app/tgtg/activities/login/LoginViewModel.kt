package com.app.tgtg.activities.login

import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.session.ConsentRepository
import app.session.LocationSettingsChecker
import app.session.StoreCache
import app.tracking.AppStartRepository
import app.tracking.ImpressionTracker
import app.tracking.LoginState
import app.tracking.SettingsStore
import app.tracking.UserRepository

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
) : ViewModel()
