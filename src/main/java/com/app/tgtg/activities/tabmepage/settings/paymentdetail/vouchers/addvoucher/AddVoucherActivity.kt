package com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.addvoucher

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.hilt.activity.BaseHiltActivity
import app.session.AuthRepository
import app.ui.binding.ViewUpdateConsumer
import app.ui.listeners.ActionDispatcher
import com.app.tgtg.R
import kotlinx.coroutines.launch

/**
 * The add-voucher screen; it is opened with the extras code and IS_ONBOARDING. The code field starts
 * with the code; add sends it, and the answer opens the voucher or tells why it was refused.
 */
class AddVoucherActivity : BaseHiltActivity(12) {
    lateinit var authRepository: AuthRepository
    val viewModel: AddVoucherViewModel by viewModels()

    /** Whether the screen was opened during onboarding (its IS_ONBOARDING extra). */
    val onboardingState get() = OnboardingState(intent.getBooleanExtra("IS_ONBOARDING", false))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_voucher)
        val codeInput = findViewById<EditText>(R.id.codeInput)
        codeInput.setText(viewModel.code)
        findViewById<View>(R.id.ibBack).setOnClickListener { ViewUpdateConsumer(13, this).accept(it) }
        findViewById<View>(R.id.btnAddVoucher).setOnClickListener {
            lifecycleScope.launch {
                val answer = viewModel.addVoucher(codeInput.text.toString())
                if (answer != null) ActionDispatcher(26, this@AddVoucherActivity).invoke(answer) else showMessage(R.string.generic_error_servers_are_busy)
            }
        }
    }

    fun showMessage(message: Int) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

    class OnboardingState(val isOnboarding: Boolean)
}
