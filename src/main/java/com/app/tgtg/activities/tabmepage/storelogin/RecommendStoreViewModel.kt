/*
 * Holds an event tracking manager and two UserRepository references for callers to reach; it adds
 * no behaviour.
 */
package com.app.tgtg.activities.tabmepage.storelogin

import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.tracking.UserRepository

class RecommendStoreViewModel(
    val eventTrackingManager: EventTrackingManager,
    val userRepository: UserRepository,
    val accountRepository: UserRepository
) : ViewModel()
