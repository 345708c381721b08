package app.analytics

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class ImpressionEvent(
    var sessionId: String,
    @Transient
    val timeStampUtc: String = "",
    @Transient
    val timeStampLocal: String = "",
    val itemId: String,
    val contextType: ImpressionContextType,
    val position: Int,
    val pageName: String?,
    val itemPrice: Int?,
    val quantity: Int?,
    val storeId: String?,
    val storeName: String?,
    val itemName: String?,
    val sourceUrl: String?,
    val country: String?,
    @Transient
    val userId: String? = null,
) {
    /**
     * Not serialized, and stays 0 unless set after construction.
     */
    @Transient
    var sequenceNumber: Long = 0

    override fun toString(): String =
        "$sequenceNumber, $userId ($contextType), $sessionId, $itemPrice, $quantity"
}
