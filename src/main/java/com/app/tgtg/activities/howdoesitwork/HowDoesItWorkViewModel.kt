/*
 * Picks the next screen from the fine location permission alone. When the permission is missing,
 * it posts a launch of LocationPickerActivity flagged as onboarding and as a new user. When it is
 * granted, it posts a launch of MainActivity asking to force the discover view. The choice only
 * goes out as an event on navigationEvents; nothing is returned.
 */
package com.app.tgtg.activities.howdoesitwork

import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.session.LocationSettingsChecker
import app.tracking.UserRepository
import app.util2.DiscoverAction
import androidx.core.os.bundleOf
import app.navigation.ActivityLaunchEvent
import app.navigation.NavigationEventSource
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.main.MainActivity
import androidx.core.content.ContextCompat as ColorResolver

class HowDoesItWorkViewModel(
  private val locationManager: LocationSettingsChecker,
  private val userRepository: UserRepository,
  val eventTrackingManager: EventTrackingManager,
) : ViewModel() {

  val navigationEvents = NavigationEventSource()

  fun navigateOnStart() {
    val user = userRepository.getUserData()
    if (!user.email.isNullOrEmpty()) {
    }

    // checkSelfPermission returns 0 for a granted permission, so any other result counts as
    // missing and leads to the picker.
    val hasLocationPermissions = ColorResolver.checkSelfPermission(
      locationManager.context,
      "android.permission.ACCESS_FINE_LOCATION"
    ) == 0

    if (!hasLocationPermissions) {
      val bundle = bundleOf(
        "IS_ONBOARDING" to true,
        "IS_NEW_USER" to true
      )
      navigationEvents.post(ActivityLaunchEvent(LocationPickerActivity::class.java, bundle))
    } else {
      val bundle = bundleOf(
        "ACTION" to DiscoverAction.FORCE_SHOW_DISCOVER
      )
      navigationEvents.post(ActivityLaunchEvent(MainActivity::class.java, bundle))
    }
  }
}
