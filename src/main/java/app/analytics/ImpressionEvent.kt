/*
 * Describes one item impression, which serves both as a kotlinx.serialization payload and as a row
 * in the Room "impressions" table.
 */
package app.analytics

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@Entity(tableName = "impressions")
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
     * Not serialized, and stays 0 unless set after construction; the local database numbers
     * stored impressions with it.
     */
    @Transient
    @PrimaryKey(autoGenerate = true)
    var sequenceNumber: Long = 0

    /**
     * Shows only the sequence number, user, context, session, price and quantity, so itemId and
     * store fields never appear here.
     */
    override fun toString(): String =
        "$sequenceNumber, $userId ($contextType), $sessionId, $itemPrice, $quantity"
}
