package com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.addvoucher

import android.widget.Toast
import app.hilt.activity.BaseHiltActivity
import app.session.AuthRepository

/** The add-voucher screen; it is opened with the extras code and IS_ONBOARDING. */
class AddVoucherActivity : BaseHiltActivity(12) {
    lateinit var authRepository: AuthRepository

    /** Whether the screen was opened during onboarding (its IS_ONBOARDING extra). */
    val onboardingState get() = OnboardingState(intent.getBooleanExtra("IS_ONBOARDING", false))

    fun showMessage(message: Int) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

    class OnboardingState(val isOnboarding: Boolean)
}
