package com.app.tgtg.model.remote.voucher

import com.app.tgtg.model.remote.voucher.response.VoucherType
import kotlinx.serialization.Serializable

@Serializable
data class Voucher(
    val id: String? = null,
    val type: VoucherType? = null,
    val validToUtc: String? = null,
)

/** Whether a voucher's stores are the only ones it is valid at (whitelist) or the ones it is not. */
@Serializable
enum class FilterType { NONE, WHITELIST, BLACKLIST }

@Serializable
data class FilteredStore(val name: String? = null)

@Serializable
enum class AddVoucherState {
    OK,
    EXPIRED,
    NOT_VALID,
    NO_ITEMS_LEFT_IN_CAMPAIGN,
    CAMPAIGN_NOT_ACTIVE,
    NO_SEATS_LEFT,
    USER_NOT_ELIGIBLE,
    ALREADY_USED,
    USER_REFERRAL_ON_SAME_DEVICE,
}
