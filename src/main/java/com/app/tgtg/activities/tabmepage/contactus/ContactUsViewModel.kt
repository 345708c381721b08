/*
 * Holds the contact screen's saved state, order repository, event tracking and application. It
 * also holds two UserRepository references, accountRepository and userRepository. It has no logic.
 */
package com.app.tgtg.activities.tabmepage.contactus

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.tracking.UserRepository
import orders.OrderRepository

class ContactUsViewModel(
    val application: Application,
    val savedStateHandle: SavedStateHandle,
    val orderRepository: OrderRepository,
    val eventTrackingManager: EventTrackingManager,
    val accountRepository: UserRepository,
    val userRepository: UserRepository
) : ViewModel()
