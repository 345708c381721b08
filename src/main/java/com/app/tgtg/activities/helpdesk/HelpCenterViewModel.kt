package com.app.tgtg.activities.helpdesk

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.tracking.UserRepository
import helpcenter.HelpCenterInteractor

class HelpCenterViewModel(
    val savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
    val eventTrackingManager: EventTrackingManager,
    val interactor: HelpCenterInteractor,
) : ViewModel() {
    /** The rows of the help centre's list. */
    val items: List<Any?> = emptyList()
}
