/*
 * Holds the claimed-voucher screen's saved state, user repository and event tracking; it has no
 * logic of its own.
 */
package com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.tracking.UserRepository

class VoucherClaimedViewModel(
    val savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
    val eventTrackingManager: EventTrackingManager
) : ViewModel()
