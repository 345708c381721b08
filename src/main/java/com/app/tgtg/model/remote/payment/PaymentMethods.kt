package com.app.tgtg.model.remote.payment

import com.app.tgtg.R
import kotlinx.serialization.Serializable

/** A payment method offered at checkout: its provider ("adyenPaymentMethod", "braintreePaymentMethod") and type. */
@Serializable
data class PaymentMethods(val providerType: String? = null, val paymentType: PaymentType? = null, val isPreferred: Boolean = false)

/** The kinds of payment method the checkout offers, each with the icon shown for it. */
@Serializable
enum class PaymentType(val iconResId: Int) { CREDITCARD(R.drawable.system_icon_credit_card_neutral_80), VENMO(R.drawable.payment_icon_venmo) }
