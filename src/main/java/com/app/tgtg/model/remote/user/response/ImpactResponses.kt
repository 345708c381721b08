package com.app.tgtg.model.remote.user.response

import com.app.tgtg.model.remote.order.Money
import kotlinx.serialization.Serializable

@Serializable
data class Co2eSavedResponse(val co2eSaved: Double = 0.0)

/** The me page's data: the user's impact. */
@Serializable
data class MePageResponse(val userImpactResponse: UserImpactResponse = UserImpactResponse())

/** What the user has saved: bags, money and kg of CO2e. */
@Serializable
data class UserImpactResponse(var magicBagCount: Int = 0, val moneySaved: Money? = null, val co2eSaved: Double = 0.0)

@Serializable
data class MoneySavedResponse(val moneySaved: Money? = null)
