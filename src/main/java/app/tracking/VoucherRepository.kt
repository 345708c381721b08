package app.tracking

import api.ApiService
import com.app.tgtg.model.remote.voucher.FilterType
import com.app.tgtg.model.remote.voucher.FilteredStore
import com.app.tgtg.model.remote.voucher.request.AddVoucherRequest
import com.app.tgtg.model.remote.voucher.request.VoucherDetailRequest
import com.app.tgtg.model.remote.voucher.request.VoucherFilterRequest
import com.app.tgtg.model.remote.voucher.request.VoucherListRequest
import com.app.tgtg.model.remote.voucher.response.AddVoucherResponse
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import com.app.tgtg.model.remote.voucher.response.VoucherFilterResponse
import com.app.tgtg.model.remote.voucher.response.VoucherList

/** The signed-in user's vouchers: the list, one voucher's details and stores, and adding one by code. */
class VoucherRepository(
    private val apiService: ApiService,
    private val userRepository: UserRepository,
) {
    suspend fun listVouchers(): Result<VoucherList> =
        apiService.listVouchers(VoucherListRequest(userRepository.getUserData().userId))

    /** Throws what the request failed with. */
    suspend fun getVoucherDetails(voucherId: String): VoucherDetails =
        apiService.getVoucherDetails(voucherId, VoucherDetailRequest()).getOrThrow()

    suspend fun getVoucherFilter(voucherId: String): Result<VoucherFilterResponse> =
        apiService.listVoucherStoreFilters(voucherId, VoucherFilterRequest())

    /**
     * The stores of the voucher's filter: those it is valid at for a whitelist, those it is not
     * valid at for a blacklist. Throws what the request failed with.
     */
    suspend fun getFilteredStores(voucherId: String, voucher: VoucherDetails): Array<FilteredStore> {
        val filter = getVoucherFilter(voucherId).getOrThrow()
        return when (voucher.filterType) {
            FilterType.WHITELIST -> filter.whitelist
            FilterType.BLACKLIST -> filter.blacklist
            FilterType.NONE -> null
        } ?: emptyArray()
    }

    /** A refused code still succeeds: the answer's state tells why it was refused. */
    suspend fun addVoucher(code: String): Result<AddVoucherResponse> = apiService.addVoucher(AddVoucherRequest(code))
}
