/*
 * Holds the user repository, which ProfileActivity reads the user from, plus the experiment
 * manager and event tracking.
 */
package com.app.tgtg.activities.tabmepage.settings.accountdetails.profile

import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.tracking.UserRepository
import app.util2.ExperimentManager

class ProfileViewModel(
    val userRepository: UserRepository,
    val experimentManager: ExperimentManager,
    val eventTrackingManager: EventTrackingManager
) : ViewModel()
