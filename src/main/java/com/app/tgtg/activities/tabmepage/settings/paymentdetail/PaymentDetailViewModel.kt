/*
 * Holds the voucher repository, API service, receipt store and user repository;
 * PaymentDetailActivity reads vouchers through voucherRepository.
 */
package com.app.tgtg.activities.tabmepage.settings.paymentdetail

import androidx.lifecycle.ViewModel
import api.ApiService
import app.session.ReceiptDao
import app.tracking.UserRepository
import app.tracking.VoucherRepository

class PaymentDetailViewModel(
    val voucherRepository: VoucherRepository,
    val apiService: ApiService,
    val receiptDao: ReceiptDao,
    val userRepository: UserRepository
) : ViewModel()
