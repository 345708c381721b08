package com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.addvoucher

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.tracking.VoucherRepository

class AddVoucherViewModel(
    val savedStateHandle: SavedStateHandle,
    val voucherRepository: VoucherRepository,
    val eventTrackingManager: EventTrackingManager
) : ViewModel() {
    /** The code the screen was opened with (its code extra), if any. */
    val code: String? get() = savedStateHandle["code"]

    /** Sends [code]; the backend's answer, or null when it could not be reached. */
    suspend fun addVoucher(code: String) = voucherRepository.addVoucher(code.trim()).getOrNull()
}
