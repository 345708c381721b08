/*
 * Holds the order summaries of the history list, which are decoded from the backend and stored by
 * Room in the brief_orders table. Each nested info class is embedded as columns named with its
 * prefix, so BriefItemInfo.itemName becomes the column item_itemName. Every field has a default,
 * so a summary with any key missing still decodes. changeState is the only mutable field, so it
 * can be set after decoding without a copy.
 */
package com.app.tgtg.model.remote.brief

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.app.tgtg.model.remote.OrderType
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.PickupInterval
import kotlinx.serialization.Serializable

/**
 * An order as the history lists it. The local database keeps the last list, and changeState
 * tells, on the device, what changed since then.
 */
@Serializable
@Entity(tableName = "brief_orders")
data class BriefOrder(
    @PrimaryKey val orderId: String = "",
    val orderState: OrderState? = null,
    val orderType: OrderType? = null,
    @Embedded(prefix = "time_") val timeInterval: PickupInterval? = null,
    @Embedded(prefix = "item_") val briefItemInfo: BriefItemInfo? = null,
    @Embedded(prefix = "store_") val briefStoreInfo: BriefStoreInfo? = null,
    @Embedded(prefix = "rating_") val briefRatingInfo: BriefRatingInfo? = null,
    @Embedded(prefix = "refund_") val briefRefundOrCancelInfo: BriefRefundOrCancelInfo? = null,
    var changeState: BriefOrderChangeState? = null,
)

@Serializable
enum class BriefOrderChangeState { TIME_CHANGED, CANCELLED }

@Serializable
data class BriefItemInfo(val itemName: String? = null)

@Serializable
data class BriefStoreInfo(val storeDisplayName: String? = null)

@Serializable
data class BriefRatingInfo(val isRateable: Boolean? = null)

/**
 * Tells who cancelled, what became of the payment, and how many bank days the refund is expected
 * to take.
 */
@Serializable
data class BriefRefundOrCancelInfo(
    val cancellingUserType: CancellingUserType? = null,
    val briefPaymentState: BriefPaymentState? = null,
    val expectedBankProcessingDays: Int? = null,
)

/**
 * Whether the store or the user cancelled the order.
 */
@Serializable
enum class CancellingUserType { STORE, USER }

@Serializable
enum class BriefPaymentState { RESERVATION_LIFTED, MONEY_RETURNED, VOUCHER_REINSTATED }
