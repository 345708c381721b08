package com.app.tgtg.activities.demographics

import app.analytics.AnalyticsScreen
import app.analytics.EventTrackingManager
import androidx.lifecycle.ViewModel
import app.tracking.UserRepository

class DemographicsViewModel(
    val userRepository: UserRepository,
    private val eventTrackingManager: EventTrackingManager
):  ViewModel() {

    /**
     * This is read once, at construction. If the user's list is later reassigned, this value keeps
     * the earlier list.
     */
    val demographicScreens = userRepository.getUserData().demographicScreens

    fun trackEvent(event: AnalyticsScreen, params: Map<String, Any?>) {
        eventTrackingManager.track(event, params)
    }
}
