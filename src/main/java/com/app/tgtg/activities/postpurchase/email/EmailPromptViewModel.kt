/*
 * A fragment-scoped view model that takes an event tracker and an API service and declares no
 * members of its own.
 */
package com.app.tgtg.activities.postpurchase.email

import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import api.ApiService as TgtgApi

class EmailPromptViewModel(private val eventTrackingManager: EventTrackingManager, private val apiService: TgtgApi): ViewModel() {
}
