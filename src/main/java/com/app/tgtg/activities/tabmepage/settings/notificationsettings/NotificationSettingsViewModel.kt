/*
 * Holds saved state, the user repository, event tracking and the experiment manager.
 * NotificationSettingsActivity uses only the user repository, to reach its API service.
 */
package com.app.tgtg.activities.tabmepage.settings.notificationsettings

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.tracking.UserRepository
import app.util2.ExperimentManager

class NotificationSettingsViewModel(
    val savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
    val eventTrackingManager: EventTrackingManager,
    val experimentManager: ExperimentManager
) : ViewModel()
