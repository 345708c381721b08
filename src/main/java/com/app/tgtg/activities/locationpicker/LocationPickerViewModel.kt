package com.app.tgtg.activities.locationpicker

import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.session.LocationSettingsChecker
import app.tracking.LocationRepository
import app.tracking.UserRepository

class LocationPickerViewModel(
    val locationRepository: LocationRepository,
    val userRepository: UserRepository,
    val locationSettingsChecker: LocationSettingsChecker,
    val eventTrackingManager: EventTrackingManager
) : ViewModel()
