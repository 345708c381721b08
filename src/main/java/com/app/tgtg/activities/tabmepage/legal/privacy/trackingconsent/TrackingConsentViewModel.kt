package com.app.tgtg.activities.tabmepage.legal.privacy.trackingconsent

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import app.analytics.EventTrackingManager
import java.io.Serializable
import kotlinx.coroutines.launch
import app.tracking.UserRepository
import app.session.ConsentRepository as SettingsRepository
import app.session.resetTrackingDefaults
import app.session.setTrackingEnabled

/**
 * trackingEnabledLiveData is seeded from the stored setting at construction, so the screen starts
 * with the saved choice.
 */
class TrackingConsentViewModel
constructor(
    val savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
    val eventTrackingManager: EventTrackingManager,
    val trackingSettingsManager: SettingsRepository,
    val trackingScreenUUID: String,
    val deviceCountry: String,
) : ViewModel() {
    val trackingEnabledLiveData = MutableLiveData<Boolean>()
    init {
        trackingEnabledLiveData.value = trackingSettingsManager.hasTrackingConsent()
    }
// A missing flag counts as false, meaning the screen was opened from settings and closes via back.
fun isFromAppStart(): Boolean = savedStateHandle.get<Boolean>("IS_FROM_APP_START") ?: false

fun setTrackingEnabled(enabled: Boolean) {
    trackingSettingsManager.setTrackingEnabled(enabled)
    trackingEnabledLiveData.value = enabled
}

// Unlike setTrackingEnabled, this leaves trackingEnabledLiveData unchanged.
fun resetTrackingDefaults() {
    trackingSettingsManager.resetTrackingDefaults(true)
}

fun trackEvent(event: AnalyticsScreen, key: AnalyticsParam, value: Any) {
    // Any value that is not Serializable fails the cast with ClassCastException.
    eventTrackingManager.track(event, key, value as Serializable)
}

// Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared. The same applies
// to refreshConsent and syncConsent.
fun fetchConsentStatus() {
    viewModelScope.launch { fetchConsentStatusInternal() }
}

    private suspend fun fetchConsentStatusInternal() {

    }

    fun refreshConsent() {
        viewModelScope.launch { refreshConsentInternal() }
    }

    private suspend fun refreshConsentInternal() {

    }

    fun syncConsent() {
        viewModelScope.launch { syncConsentInternal() }.invokeOnCompletion { }
    }

    private suspend fun syncConsentInternal() {

    }

}
