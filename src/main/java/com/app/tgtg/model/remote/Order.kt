package com.app.tgtg.model.remote

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.app.tgtg.model.remote.item.response.ItemType
import com.app.tgtg.model.remote.order.Money
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.PickupInterval
import kotlinx.serialization.Serializable

@Serializable
enum class OrderType { MAGICBAG, MANUFACTURER, CHARITY }

/**
 * An order of the signed-in user. The local database keeps the active ones; needsSync and the two
 * change flags are set on the device only.
 */
@Serializable
@Entity(tableName = "orders")
data class Order(
    @PrimaryKey var orderId: String = "",
    var state: OrderState? = null,
    var orderType: OrderType? = null,
    var itemId: String? = null,
    var storeName: String? = null,
    @Embedded(prefix = "price_") var totalPrice: Money = Money(),
    @Embedded(prefix = "pickup_") var pickupInterval: PickupInterval? = null,
    @Embedded(prefix = "redeem_") var redeemInterval: PickupInterval? = null,
    var purchaseTime: String? = null,
    var needsSync: Boolean? = false,
    var hasCollectionTimeChanged: Boolean = false,
    var hasCollectionStateChanged: Boolean = false,
) : java.io.Serializable {
    /** Who cancelled the order (USER, STORE ...), and the state of its payment, as the backend names them; not stored. */
    @Ignore var cancellingEntity: String? = null
    @Ignore var paymentState: String? = null

    /** The order's type as item types are tracked: a delivery order counts as a manufacturer item. */
    fun orderTypeMappedToItemTypeForTracking() =
        (if (orderType == OrderType.MANUFACTURER) ItemType.MANUFACTURER else ItemType.MAGIC_BAG).trackingValue
}
