package com.app.tgtg.model.remote.item.response

import com.app.tgtg.model.remote.item.StoreInformation
import com.app.tgtg.model.remote.manufacturer.ManufacturerInformation
import com.app.tgtg.model.remote.payment.Price
import kotlinx.serialization.Serializable

@Serializable
data class Item(
    val information: ItemInformation = ItemInformation(),
    val store: StoreInformation? = null,
    val pickupInterval: PickupInterval = PickupInterval(),
    val itemsAvailable: Int = 0,
    /** Kilometres from the location the request was made from. */
    val distance: Double? = null,
    var favorite: Boolean = false,
    val itemState: ItemState = ItemState.ITEMS_AVAILABLE,
    /** The last chance to buy it today: sales end soon. */
    val isLastChange: Boolean = false,
    /** UTC ISO-8601 time it sold out, when it did. */
    val soldOutAt: String? = null,
    /** UTC ISO-8601 time until which the user cannot reserve it. */
    val reservationBlockedUntil: String? = null,
    /** UTC ISO-8601 time its sales end. */
    val purchaseEnd: String? = null,
    val itemType: ItemType = ItemType.MAGIC_BAG,
    /** What the backend tags the item with for impression tracking. */
    val impressionParams: ImpressionParams = ImpressionParams(),
    val logoPicture: Picture = Picture(),
    /** Newly on sale at its store. */
    val itemIsNew: Boolean = false,
) : java.io.Serializable {
    fun itemTypeForTrackingValue() = itemType.trackingValue

    /** Whether [other] shows the same on a card: equal but for the impression-tracking tags. */
    fun displayedParametersAreEqual(other: Item) = this == other.copy(impressionParams = impressionParams)
}

@Serializable
enum class ItemType(val trackingValue: String) { MAGIC_BAG("magic_bag"), MANUFACTURER("manufacturer") }

/** Set when the item's price changes as its pickup nears. */
@Serializable
class DynamicPriceInfo

@Serializable
data class AdditionalItemProperties(val attachmentUrl: String? = null)

@Serializable
enum class ItemState { ITEMS_AVAILABLE, LOW_STOCK, SOLD_OUT, NOT_ENOUGH_LOCATION, NOT_ENOUGH_TIME }

@Serializable
data class ItemInformation(
    val itemId: String? = null,
    val name: String? = null,
    /** MEAL, BAKED_GOODS, GROCERIES or OTHER. */
    val itemCategory: String? = null,
    val dietCategories: List<String> = emptyList(),
    val displayPrice: Price? = null,
    /** What the item is worth at the usual price. */
    val displayValue: Price? = null,
    val averageOverallRating: AverageRating? = null,
    val dynamicPriceInfo: DynamicPriceInfo? = null,
    val packagingOption: PackagingOptions = PackagingOptions.BAG_ALLOWED,
    val additionalItemProperties: AdditionalItemProperties? = null,
    val coverPicture: Picture = Picture(),
    /** What the store says is in it. */
    val description: String? = null,
    /** Set on delivery (manufacturer) items only. */
    val manufacturerInformation: ManufacturerInformation? = null,
) {
    /** The diets [dietCategories] name. */
    enum class DietCategory { VEGETARIAN, VEGAN }
}

/** An image the backend serves, at [currentUrl]. */
@Serializable
data class Picture(val currentUrl: String? = null)

/** The mean of the item's ratings and how many there are. */
@Serializable
data class AverageRating(val rating: Double = 0.0, val ratingCount: Int = 0)

@Serializable
data class ImpressionParams(val factId: String? = null, val contextSourceTrackingName: String? = null)

/** Start and end as UTC ISO-8601 times. */
@Serializable
data class PickupInterval(val intervalStart: String? = null, val intervalEnd: String? = null)

@Serializable
data class ListItemResponse(val items: List<Item> = emptyList(), val itemsExpandedRadius: List<Item> = emptyList())

@Serializable
enum class CancellingEntity { CONSUMER, STORE, ADMIN }

@Serializable
enum class PaymentState { RESERVATION_LIFTED, MONEY_RETURNED, VOUCHER_REINSTATED, ZERO_COST }

@Serializable
enum class PackagingOptions {
    CANT_BRING_ANYTHING, BAG_ALLOWED, MUST_BRING_BAG, MUST_BRING_PACKAGING,
    ADDITIONAL_CHARGES_MAY_APPLY, ADDITIONAL_CHARGES_MANDATED;

    val trackingName get() = name.lowercase()
}
