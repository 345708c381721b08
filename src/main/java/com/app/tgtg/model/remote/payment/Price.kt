package com.app.tgtg.model.remote.payment

import kotlinx.serialization.Serializable

/** An amount of minorUnits / 10^decimals in the currency code. */
@Serializable
data class Price(val code: String? = null, val minorUnits: Int = 0, val decimals: Int = 2) : java.io.Serializable
