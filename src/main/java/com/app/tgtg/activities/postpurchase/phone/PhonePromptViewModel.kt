/*
 * Holds the phone prompt screen's state: LiveData for the country code shown and for whether the
 * entered number is non-blank.
 */
package com.app.tgtg.activities.postpurchase.phone

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.tracking.UserRepository

class PhonePromptViewModel(
    val userRepository: UserRepository,
    eventTrackingManager: EventTrackingManager,
) : ViewModel() {

    val countryCodeFlow by lazy { MutableLiveData<String>() }

    val validationFlow by lazy { MutableLiveData<Boolean>() }
}
