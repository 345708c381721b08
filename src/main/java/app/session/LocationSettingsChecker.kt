/*
 * Forwards awaiting a location, availability checks and Activity-based settings checks to one
 * LocationService, which is built lazily from the given Context on first use and then reused.
 */
package app.session

import android.app.Activity
import android.content.Context
import location.LocationService

class LocationSettingsChecker(
    val context: Context
) {
    private val locationService by lazy {
        LocationService(context)
    }

    suspend fun awaitLocation() = locationService.awaitLocation()

    fun getLocationHelper() = locationService

    fun isLocationAvailable() = locationService.isLocationAvailable()

    fun checkLocationSettings(
        activity: Activity
    ) {
        locationService.checkLocationSettings(activity)
    }

    companion object
}
