/*
 * Holds the user repository and event tracking for this screen; it has no logic.
 */
package com.app.tgtg.activities.tabmepage.impact.moneysaved

import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.tracking.UserRepository

class MoneySavedViewModel(
    val userRepository: UserRepository,
    val eventTrackingManager: EventTrackingManager
) : ViewModel()
