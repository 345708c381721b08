/*
 * Holds the user repository and event tracking for this screen; it has no logic.
 */
package com.app.tgtg.activities.tabmepage.impact.co2esaved

import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.tracking.UserRepository

class Co2eSavedViewModel(
    val userRepository: UserRepository,
    val eventTrackingManager: EventTrackingManager
) : ViewModel()
