/*
 * Holds the store preview screen's location state, exposed as read-only LiveData that wraps
 * private mutable fields. Navigation arguments are read from the SavedStateHandle once, at
 * construction. fetchLatLngInfo checks location availability before it suspends for a fix, so
 * callers get null for both location off and a failed fetch.
 */
package com.app.tgtg.activities.storeview

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.app.tgtg.model.remote.item.LatLngInfo

import app.analytics.EventTrackingManager

import app.tracking.StoreRepository
import app.tracking.UserRepository

import app.session.LocationSettingsChecker
import kotlinx.coroutines.CancellationException

class StorePreviewViewModel (
    private val userRepository: UserRepository,
    private val storeRepository: StoreRepository,
    private val eventTrackingManager: EventTrackingManager,
    private val locationManager: LocationSettingsChecker,
    savedStateHandle: SavedStateHandle
) : ViewModel() {


    private val mutableLatLngInfo = MutableLiveData<LatLngInfo?>()
    val latLngInfo: LiveData<LatLngInfo?> = mutableLatLngInfo

    private val mutableIsLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = mutableIsLoading

    /**
     * Each key is read once when the view model is created. A missing key gives null.
     */
    private val storeId = savedStateHandle.get<String>("storeId")
    private val displayType = savedStateHandle.get<String>("displayType")
    private val fillerType = savedStateHandle.get<String>("fillerType")
    private val openedFrom = savedStateHandle.get<String>("openedFrom")

    // Returns null when location is unavailable or could not be fetched
    suspend fun fetchLatLngInfo(): LatLngInfo? {
        return if (!locationManager.isLocationAvailable()) {
            null
        } else {
            // Any Throwable but cancellation thrown while waiting is mapped to null, so callers get
            // the same result as when location is off.
            try {
                locationManager.awaitLocation()
            } catch (e: Throwable) {
                // Rethrowing keeps coroutine cancellation working. If it were caught, a cancelled
                // caller would carry on with null instead of stopping.
                if (e is CancellationException) throw e
                null
            }
        }
    }
}
