package com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.addvoucher

import app.session.AuthRepository
import appupdate.InAppUpdateActivity

/** The add-voucher screen; it is opened with the extras code and IS_ONBOARDING. */
class AddVoucherActivity : InAppUpdateActivity() {
    lateinit var authRepository: AuthRepository
}
