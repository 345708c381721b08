package com.app.tgtg.model.remote.payment

import kotlinx.serialization.Serializable

/** A payment method offered at checkout: its provider ("adyenPaymentMethod", "braintreePaymentMethod") and type. */
@Serializable
data class PaymentMethods(val providerType: String? = null, val paymentType: PaymentType? = null, val isPreferred: Boolean = false)

/** The kinds of payment method the checkout offers. */
@Serializable
enum class PaymentType { CREDITCARD, VENMO }
