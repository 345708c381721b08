package com.app.tgtg.activities.postpurchase.notification

import androidx.lifecycle.ViewModel
import app.tracking.UserRepository

/**
 * Fragment-scoped, unlike the activity-shared PostPurchaseViewModel.
 */
class NotificationExplanationViewModel(
    private val userRepository: UserRepository
) : ViewModel() {
}
