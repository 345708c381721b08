package com.app.tgtg.model.remote.item.response

import kotlinx.serialization.Serializable

@Serializable
class Item

@Serializable
class ListItemResponse

@Serializable
enum class CancellingEntity { CONSUMER, STORE, ADMIN }

@Serializable
enum class PaymentState { RESERVATION_LIFTED, MONEY_RETURNED, VOUCHER_REINSTATED, ZERO_COST }

@Serializable
enum class PackagingOptions {
    CANT_BRING_ANYTHING, BAG_ALLOWED, MUST_BRING_BAG, MUST_BRING_PACKAGING,
    ADDITIONAL_CHARGES_MAY_APPLY, ADDITIONAL_CHARGES_MANDATED
}
