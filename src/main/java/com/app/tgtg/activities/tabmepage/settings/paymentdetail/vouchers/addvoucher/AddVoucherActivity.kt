package com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.addvoucher

import appupdate.InAppUpdateActivity

/** The add-voucher screen; it is opened with the extras code and IS_ONBOARDING. */
class AddVoucherActivity : InAppUpdateActivity()
