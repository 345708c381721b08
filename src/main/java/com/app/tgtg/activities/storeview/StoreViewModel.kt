/*
 * Holds the store screen's state: the store, a favorite flag and an error message. Each lives in a
 * private MutableLiveData exposed as read-only LiveData. Navigation arguments come from the
 * SavedStateHandle.
 */
package com.app.tgtg.activities.storeview

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.app.tgtg.model.remote.item.StoreInformation

import app.analytics.EventTrackingManager

import app.tracking.StoreRepository
import app.tracking.UserRepository

import app.session.LocationSettingsChecker

class StoreViewModel(
    private val userRepository: UserRepository,
    private val storeRepository: StoreRepository,
    private val eventTrackingManager: EventTrackingManager,
    private val locationManager: LocationSettingsChecker,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {
    
    private val mutableStore = MutableLiveData<StoreInformation?>()
    val store: LiveData<StoreInformation?> = mutableStore

    private val mutableIsFavorite = MutableLiveData<Boolean?>()
    val isFavorite: LiveData<Boolean?> = mutableIsFavorite

    private val mutableError = MutableLiveData<String?>()
    val error: LiveData<String?> = mutableError

    /**
     * Read once at construction. It is null if the key is absent or holds no StoreInformation.
     */
    private val storeInformation = savedStateHandle.get<StoreInformation>("store")
    private val storeId = savedStateHandle.get<String>("store_id")

    /**
     * Reads the handle on each call. A missing key or a stored null gives false, because the
     * result is compared with true.
     */
    fun isFromDeeplink(): Boolean =
        savedStateHandle.get<Boolean>("from_deeplink") == true
}
