/*
 * Holds what the auto-refund screen uses: saved state, event tracking, a UserRepository named
 * accountRepository, orders and the local order store.
 */
package com.app.tgtg.activities.tabmepage.contactus.autorefund

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.session.LocalOrderDao
import app.tracking.UserRepository
import orders.OrderRepository

class AutoRefundViewModel(
    val savedStateHandle: SavedStateHandle,
    val eventTrackingManager: EventTrackingManager,
    val accountRepository: UserRepository,
    val orderRepository: OrderRepository,
    val localOrderDao: LocalOrderDao,
) : ViewModel()
