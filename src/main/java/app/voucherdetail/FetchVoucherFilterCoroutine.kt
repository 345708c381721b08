/*
 * Loads a voucher's store filter and publishes it paired with the already loaded details, or else
 * the failure; errors come from the repository's returned result rather than a runCatching
 * wrapper.
 */
package app.voucherdetail

import com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.voucherdetail.VoucherDetailViewModel
import com.app.tgtg.model.remote.voucher.response.VoucherDetails

import app.util.holder.ValueHolder

suspend fun fetchVoucherFilter(viewModel: VoucherDetailViewModel, voucherId: String, voucher: VoucherDetails) {
    viewModel.voucherRepository.getVoucherFilter(voucherId)
        .onSuccess {
            viewModel.voucherFilterState.value = ValueHolder(it to voucher)
        }
        .onFailure { viewModel.loadingState.value = ValueHolder(it) }
}
