/*
 * Response bodies of the voucher calls, read with kotlinx.serialization: adding a code yields an
 * AddVoucherState, a type and details, the filter yields whitelisted and blacklisted stores, and
 * the list yields vouchers; absent fields take their defaults.
 */
package com.app.tgtg.model.remote.voucher.response

import com.app.tgtg.model.remote.voucher.AddVoucherState
import com.app.tgtg.model.remote.voucher.FilterType
import com.app.tgtg.model.remote.voucher.FilteredStore
import com.app.tgtg.model.remote.voucher.Voucher
import com.app.tgtg.model.remote.voucher.VoucherState
import com.app.tgtg.model.remote.payment.Price
import kotlinx.serialization.Serializable

@Serializable
data class AddVoucherResponse(
    val state: AddVoucherState? = null,
    val type: VoucherType? = null,
    val voucherDetails: VoucherDetails? = null,
)

/** Passed between screens as an intent extra, hence java.io.Serializable. */
@Serializable
data class VoucherDetails(
    val id: String? = null,
    val name: String? = null,
    val logo: String? = null,
    val shortDescription: String? = null,
    val validFrom: String? = null,
    val validTo: String? = null,
    val itemsLeft: Int = 0,
    val countryId: String? = null,
    val termsLink: String? = null,
    val filterType: FilterType = FilterType.NONE,
    val state: VoucherState? = null,
    val maxItemPrice: Price? = null,
) : java.io.Serializable

/**
 * A plain class, not a data class, so two responses are equal only if they are the same object;
 * either array is null when its list is absent.
 */
@Serializable
class VoucherFilterResponse(
    val whitelist: Array<FilteredStore>? = null,
    val blacklist: Array<FilteredStore>? = null,
)

/**
 * An empty list when vouchers is absent.
 */
@Serializable
data class VoucherList(val vouchers: List<Voucher> = emptyList())

@Serializable
enum class VoucherType { USER_REFERRAL }
