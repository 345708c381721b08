/*
 * Keeps a user repository and an event tracking manager for callers; it adds no behaviour.
 */
package com.app.tgtg.customview.manufactureaddressfragment

import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.tracking.UserRepository

class ManufactureAddressFragmentViewModel(
    val userRepository: UserRepository,
    val eventTrackingManager: EventTrackingManager
) : ViewModel()
