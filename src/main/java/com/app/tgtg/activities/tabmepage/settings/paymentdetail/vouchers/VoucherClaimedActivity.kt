package com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers

import app.hilt.activity.BaseHiltActivity
import app.session.AuthRepository

/** A claimed invite voucher; opened with the extras voucher and IS_ONBOARDING, only opened so far. */
class VoucherClaimedActivity : BaseHiltActivity(11) {
    lateinit var authRepository: AuthRepository
}
