package com.app.tgtg.model.remote.voucher

import com.app.tgtg.R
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
enum class FilterType(val filterString: Int) {
    NONE(R.string.voucher_filter_none),
    WHITELIST(R.string.voucher_filter_whitelist),
    BLACKLIST(R.string.voucher_filter_blacklist),
}

/** Where a voucher stands, with the banner text and colours the detail screen shows for it. */
@Serializable
enum class VoucherState(val stateString: Int, val bannerColor: Int, val textColor: Int) {
    ACTIVE(R.string.voucher_state_active, R.color.acct_banner_active, R.color.acct_banner_text),
    PENDING(R.string.voucher_state_pending, R.color.acct_banner_pending, R.color.acct_banner_text),
    USED(R.string.voucher_state_used, R.color.acct_banner_closed, R.color.acct_banner_text),
    EXPIRED(R.string.voucher_state_expired, R.color.acct_banner_closed, R.color.acct_banner_text),
}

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
