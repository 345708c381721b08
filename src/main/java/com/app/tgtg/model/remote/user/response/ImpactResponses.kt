package com.app.tgtg.model.remote.user.response

import com.app.tgtg.model.remote.order.Money
import kotlinx.serialization.Serializable

@Serializable
data class Co2eSavedResponse(val co2eSaved: Double = 0.0)

@Serializable
class MePageResponse

@Serializable
data class MoneySavedResponse(val moneySaved: Money? = null)

/** The user's impact: the bags they saved. */
@Serializable
data class UserImpactResponse(var magicBagCount: Int = 0)
