/*
 * Loads a voucher's details through the view model's repository and publishes either the
 * id-and-details pair or the thrown error as view model state.
 */
package app.voucherdetail

import com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.voucherdetail.VoucherDetailViewModel

import app.util.holder.ValueHolder

suspend fun fetchVoucherDetails(viewModel: VoucherDetailViewModel, voucherId: String) {
    runCatching { viewModel.voucherRepository.getVoucherDetails(voucherId) }
        .onSuccess {
            viewModel.voucherDetailsState.value = ValueHolder(voucherId to it)
        }
        .onFailure { viewModel.loadingState.value = ValueHolder(it) }

}
