/*
 * Holds the edit-profile state for one screen. It reads the user and their addresses from the user
 * repository and picks the address whose type was passed in saved state. It runs load, save and
 * update calls in viewModelScope. Failures from those calls are posted to error rather than
 * thrown, so callers observe error instead of catching.
 */
package com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.edit

import address.AddressType
import app.analytics.AnalyticsScreen
import app.analytics.EventTrackingManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.app.tgtg.model.remote.UserData
import com.app.tgtg.model.remote.user.requests.DietaryPreferences
import com.app.tgtg.model.remote.user.requests.UserGender
import kotlinx.coroutines.launch
import app.tracking.LoginState
import app.tracking.UserRepository
import settings.EmailUpdateCallback
import settings.SettingsSource

class EditDataViewModel(
    private val savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
    private val eventTrackingManager: EventTrackingManager,
    val appRepository: LoginState
) : ViewModel() {

    /**
     * Each public name is the same object as its underscore field, so a value set through either
     * reaches the same observers.
     */
    val _userSaved = MutableLiveData<Any?>()
    val userSaved: MutableLiveData<Any?> = _userSaved
    val _addressSaved = MutableLiveData<Any?>()
    val addressSaved: MutableLiveData<Any?> = _addressSaved
    val _isLoading = MutableLiveData<Boolean>()
    val isLoading: MutableLiveData<Boolean> = _isLoading
    val _error = MutableLiveData<Throwable>()
    val error: MutableLiveData<Throwable> = _error
    val _isSaveEnabled = MutableLiveData<Boolean>()
    val isSaveEnabled: MutableLiveData<Boolean> = _isSaveEnabled
    val _isEditing = MutableLiveData<Boolean>()
    val isEditing: MutableLiveData<Boolean> = _isEditing

    // Country of the edited address, or the user's own country when there is no such address
    val defaultCountryIso: String? = if (getAddressOfType() != null) {
        getAddressOfType()?.country
    } else {
        userRepository.getUserData().countryIso
    }

    // The live data is only created on first access
    val addressResult: Lazy<MutableLiveData<Any>> = lazy { MutableLiveData<Any>() }

    suspend fun fetchCountries() = appRepository.fetchAppSettings().countries
    suspend fun fetchSortedCountries() = appRepository.fetchAppSettings().sortedCountries
    var email = ""
    var phoneNumber = ""
    var dietaryPreferences: DietaryPreferences? = null
    var gender: UserGender? = null
    var password: String = ""

    fun getUserAddresses() =
        userRepository.getUserData().userAddresses

    fun handleSource(source: SettingsSource) {
        // The source argument is not read; every call launches the same save.
        viewModelScope.launch {
            saveUserData()
        }
    }

    fun fetchProfileData() {
        viewModelScope.launch {
            loadUser()
        }
    }

    private suspend fun loadUser() {
        // Exceptions are caught and posted to error, so the launching coroutine ends normally.
        try {
            userRepository.loadUser()
        } catch (e: Exception) {
            _error.value = e
        }
    }

    private suspend fun saveUserData() {
        // A failure comes back inside the returned result instead of being thrown; only a failure
        // is posted to error, and a success posts nothing.
        userRepository.saveUser()
            .exceptionOrNull()?.let { throwable ->
                _error.value = throwable
            }
    }

    private suspend fun updateUserData(data: UserData) {
        userRepository.updateUser(data).exceptionOrNull()?.let { throwable ->
            _error.value = throwable
        }
    }

    fun getAddressType(): AddressType? {
        return savedStateHandle.get<AddressType>("ADDRESS_TYPE")
    }

    fun updateEmail(newEmail: String, callback: EmailUpdateCallback?) {
        viewModelScope.launch {
            // Set before the save in the same coroutine, so the save runs after the new value is
            // stored.
            email = newEmail
            saveUserData()
        }
    }

    /**
     * First address whose type equals the saved ADDRESS_TYPE; null when the list is null or
     * nothing matches.
     */
    fun getAddressOfType() = getUserAddresses()?.find { it?.userAddressType == getAddressType() }
    fun getUserDietaryPreferences() = userRepository.getUserData().dietary
    fun getUserGender() = userRepository.getUserData().gender

    fun saveChanges(runnable: Runnable) {
        // Both flags change at once on the caller's thread, before the coroutine starts.
        _isSaveEnabled.value = false
        _isLoading.value = true
        viewModelScope.launch {
            // Sends the repository's current user data back; a failed update only sets error, so
            // the runnable still runs afterwards.
            updateUserData(userRepository.getUserData())
            runnable.run()
        }.invokeOnCompletion {
            // Runs on success, failure or cancellation, possibly off the main thread, hence
            // postValue; save-enabled is not restored here.
            _isLoading.postValue(false)
        }
    }

    fun trackEvent(screen: AnalyticsScreen, params: Map<*, Any?>?) {
        eventTrackingManager.track(screen, params)
    }
}
