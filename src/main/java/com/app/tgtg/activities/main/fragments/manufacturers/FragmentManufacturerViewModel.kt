package com.app.tgtg.activities.main.fragments.manufacturers

import androidx.lifecycle.ViewModel
import api.ApiService
import app.analytics.EventTrackingManager
import app.session.LocationSettingsChecker
import app.tracking.DiscoverRepository
import app.tracking.ImpressionTracker
import app.tracking.UserRepository
import app.util2.ExperimentManager

class FragmentManufacturerViewModel(
    val discoverRepository: DiscoverRepository,
    val userRepository: UserRepository,
    val locationSettingsChecker: LocationSettingsChecker,
    val eventTrackingManager: EventTrackingManager,
    val impressionTracker: ImpressionTracker,
    val apiService: ApiService,
    val experimentManager: ExperimentManager
) : ViewModel()
