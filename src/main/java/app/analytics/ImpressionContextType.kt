/*
 * Names the kinds of screen or list where an item impression can happen, serialized under a fixed
 * serial name.
 */
package app.analytics

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.app.tgtg.services.analytics.ImpressionContextType")
enum class ImpressionContextType {
    DISCOVER,
    LIST,
    MAP,
    FAVORITE_LIST,
    DETAIL,
    BUCKET,
    DELIVERY_LIST,
    SEARCH_LIST,
    RECOMMENDATIONS
}
