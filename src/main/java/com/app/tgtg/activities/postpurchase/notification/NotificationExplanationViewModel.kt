package com.app.tgtg.activities.postpurchase.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.tracking.UserRepository
import kotlinx.coroutines.launch

/**
 * Fragment-scoped, unlike the activity-shared PostPurchaseViewModel.
 */
class NotificationExplanationViewModel(
    private val userRepository: UserRepository
) : ViewModel() {
    /** Saves the user's push choice: notifications are wanted when asked for and let through. */
    fun updateNotificationSettings(notifications: Boolean, userAccepted: Boolean) {
        viewModelScope.launch {
            userRepository.updateUser(userRepository.getUserData().copy(wantsPushNotifications = notifications && userAccepted))
        }
    }
}
