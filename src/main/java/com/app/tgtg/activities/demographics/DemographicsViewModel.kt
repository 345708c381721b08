/*
 * Shares demographics state between the question and thanks fragments of one activity: the screens
 * to show, event tracking and saving of answers.
 */
package com.app.tgtg.activities.demographics

import app.analytics.AnalyticsScreen
import app.analytics.EventTrackingManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tracking.UserDemographicsUpdater
import app.tracking.UserRepository
import com.app.tgtg.model.remote.user.requests.UserDemographicsUpdate
import kotlinx.coroutines.launch

class DemographicsViewModel(
    val userRepository: UserRepository,
    private val eventTrackingManager: EventTrackingManager
):  ViewModel() {

    /**
     * Read once when the ViewModel is built, so later changes to the user data do not reach this
     * list.
     */
    val demographicScreens = userRepository.getUserData().demographicScreens

    fun trackEvent(event: AnalyticsScreen, params: Map<String, Any?>) {
        eventTrackingManager.track(event, params)
    }

    /** Sends one question's answer to the backend; the others stay null. */
    fun saveAnswer(update: UserDemographicsUpdate) {
        // Runs in viewModelScope, so a save still pending is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch { UserDemographicsUpdater(userRepository, update)() }
    }
}
