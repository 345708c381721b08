package com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.addvoucher

import app.hilt.activity.BaseHiltActivity
import app.session.AuthRepository

/** The add-voucher screen; it is opened with the extras code and IS_ONBOARDING. */
class AddVoucherActivity : BaseHiltActivity(12) {
    lateinit var authRepository: AuthRepository
}
