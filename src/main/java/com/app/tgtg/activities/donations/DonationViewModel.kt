package com.app.tgtg.activities.donations

import androidx.lifecycle.ViewModel
import api.ApiService
import app.analytics.EventTrackingManager
import app.tracking.UserRepository

class DonationViewModel(
    val apiService: ApiService,
    val userRepository: UserRepository,
    val eventTrackingManager: EventTrackingManager
) : ViewModel()
