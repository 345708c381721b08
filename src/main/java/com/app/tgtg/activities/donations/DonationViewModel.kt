/*
 * Holds the donation screen's services and the item it loads.
 */
package com.app.tgtg.activities.donations

import androidx.lifecycle.ViewModel
import api.ApiService
import app.analytics.EventTrackingManager
import app.tracking.UserRepository
import com.app.tgtg.model.remote.item.response.Item

/**
 * donation is lateinit, so reading it before it has been assigned throws.
 */
class DonationViewModel(
    val apiService: ApiService,
    val userRepository: UserRepository,
    val eventTrackingManager: EventTrackingManager
) : ViewModel() {
    /** The donation item, once loaded. */
    lateinit var donation: Item
}
