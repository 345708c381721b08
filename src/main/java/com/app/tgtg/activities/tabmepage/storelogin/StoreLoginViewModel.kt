package com.app.tgtg.activities.tabmepage.storelogin

import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.tracking.LoginState
import app.tracking.UserRepository
import com.app.tgtg.model.remote.Country
import events.Events

class StoreLoginViewModel(
    val loginState: LoginState,
    val eventTrackingManager: EventTrackingManager,
    val userRepository: UserRepository
) : ViewModel() {
    /** True while the store sign-up runs. */
    val progressEvents = Events<Boolean>()

    /** The contact details the store sign-up form holds. */
    var email: String? = null
    var phoneNumber: String? = null
    var phoneCountryCode: String? = null
    var country: Country? = null
}
