package com.app.tgtg.model.remote.order.response

/** The service a payment goes through. */
enum class PaymentProvider { ADYEN, BRAINTREE, SATISPAY }
