package com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers

import app.session.AuthRepository
import appupdate.InAppUpdateActivity

/** A claimed invite voucher; opened with the extras voucher and IS_ONBOARDING, only opened so far. */
class VoucherClaimedActivity : InAppUpdateActivity() {
    lateinit var authRepository: AuthRepository
}
