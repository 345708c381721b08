/*
 * Holds what the opt-in step works with (location settings, user data, event tracking,
 * notifications) as public properties, with no state or methods of its own.
 */
package com.app.tgtg.activities.login.optin

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.session.LocationSettingsChecker
import app.tracking.UserRepository

class OptInViewModel(
    val locationSettingsChecker: LocationSettingsChecker,
    val userRepository: UserRepository,
    val eventTrackingManager: EventTrackingManager,
    val notificationManager: NotificationManagerCompat
) : ViewModel()
