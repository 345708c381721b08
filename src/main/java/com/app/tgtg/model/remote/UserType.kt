package com.app.tgtg.model.remote

import com.app.tgtg.model.remote.order.Money
import kotlinx.serialization.Serializable

/** CHARITY accounts collect surplus food for their charity. */
@Serializable
enum class UserType { USER, CHARITY }

/** The user's invitation to refer friends, to share by a UTC ISO-8601 time. */
@Serializable
data class MobileUserReferral(
    val userReferralShareByDateUtc: String? = null,
    val userReferralAcceptanceState: String? = null,
    val userReferralUnusedCoupons: Int = 0,
    val userReferralCoupons: List<String> = emptyList(),
)

/** The user's loyalty card: the voucher that a full card earns. */
@Serializable
data class MobileUserLoyaltyCard(val voucherRewardAmount: Money? = null, val stamps: Int = 0)
