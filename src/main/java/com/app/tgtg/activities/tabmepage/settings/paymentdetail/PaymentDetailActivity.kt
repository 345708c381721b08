/*
 * Fills the shared list screen with the user's vouchers and shows its action button for campaign
 * codes. One launch fetches the vouchers through the view model's voucher repository and passes
 * one formatted row per voucher to showRows. The button's click goes to ViewUpdateConsumer kind
 * 12.
 */
package com.app.tgtg.activities.tabmepage.settings.paymentdetail

import app.hilt.activity.BaseHiltActivity
import app.databinding.PaymentIconsBinding
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.session.AuthRepository
import app.settings.ui.showRows
import app.ui.binding.ViewUpdateConsumer
import com.app.tgtg.R
import kotlinx.coroutines.launch

/** The payment details: the user's vouchers, each with the date it is valid to, and the campaign-code action. */
class PaymentDetailActivity : BaseHiltActivity(10) {
    lateinit var authRepository: AuthRepository
    lateinit var binding: PaymentIconsBinding
    val viewModel: PaymentDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me_list_screen)
        findViewById<Button>(R.id.meListAction).apply {
            setText(R.string.payment_detail_campaign_code)
            visibility = View.VISIBLE
            setOnClickListener { ViewUpdateConsumer(12, this@PaymentDetailActivity).accept(it) }
        }
        lifecycleScope.launch {
            // A failed fetch or a missing list gives no rows. A voucher without validToUtc is
            // shown with an empty date.
            val vouchers = viewModel.voucherRepository.listVouchers().getOrNull()?.vouchers.orEmpty()
            showRows(vouchers.map { getString(R.string.payment_detail_voucher_row, it.id, it.validToUtc.orEmpty()) }, R.string.settings_payment_details)
        }
    }
}
