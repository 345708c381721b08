package com.app.tgtg.activities.tabmepage.storelogin

import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.tracking.LoginState
import app.tracking.UserRepository

class StoreLoginViewModel(
    val loginState: LoginState,
    val eventTrackingManager: EventTrackingManager,
    val userRepository: UserRepository
) : ViewModel()
