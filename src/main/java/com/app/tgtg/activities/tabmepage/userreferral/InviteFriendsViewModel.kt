/*
 * Keeps a saved state handle, a user repository and an event tracking manager for callers; it adds
 * no behaviour.
 */
package com.app.tgtg.activities.tabmepage.userreferral

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.tracking.UserRepository

class InviteFriendsViewModel(
    val savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
    val eventTrackingManager: EventTrackingManager
) : ViewModel()
