package com.app.tgtg.activities.locationpicker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.EventTrackingManager
import app.session.AppPreferences
import app.session.LocationSettingsChecker
import app.tracking.LocationRepository
import app.tracking.UserRepository
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.mapService.request.LocationRequest
import com.app.tgtg.model.remote.mapService.response.Place
import kotlinx.coroutines.launch

class LocationPickerViewModel(
    val locationRepository: LocationRepository,
    val userRepository: UserRepository,
    val locationSettingsChecker: LocationSettingsChecker,
    val eventTrackingManager: EventTrackingManager
) : ViewModel() {
    /** The places found for the last search. */
    val places = MutableLiveData<List<Place>>()
    /** Where the device is, once "use my location" has found it. */
    val myLocation = MutableLiveData<LatLngInfo>()
    /** The name the marked point is saved under: a picked place's, "Your location", or "Selected location". */
    var locationName = "Selected location"
        private set

    fun search(query: String) {
        viewModelScope.launch {
            locationRepository.fetchLocation(LocationRequest(query.trim())).onSuccess { places.value = it.places }
        }
    }

    fun pick(place: Place) {
        locationName = listOfNotNull(place.address, place.city).joinToString(", ")
    }

    /** Makes the device's location the chosen one and finds it; the permission must be held. */
    fun useMyLocation() {
        locationName = "Your location"
        AppPreferences.setSelectedLocation(locationName)
        viewModelScope.launch { myLocation.value = locationSettingsChecker.awaitLocation() }
    }

    /** Saves the marked point and the radius as the location the tabs show. */
    fun save(latitude: Double, longitude: Double, radiusKm: Double) {
        AppPreferences.setSelectedLocation(locationName)
        AppPreferences.setLocation(latitude, longitude)
        AppPreferences.setSelectedRadius(radiusKm)
    }

    companion object {
        fun hasSelectedLocation() = AppPreferences.getSelectedLocation() != "No selected location"
    }
}
