package app.util2

import app.analytics.ImpressionContextType
import app.analytics.ImpressionEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.tgtg.model.remote.item.response.Item

/** Builds the impression events of items shown on a screen. */
class ImpressionHelper {
    /** The event of [item] shown in [contextType]; the session is stamped when the tracker stores it. */
    fun createEvent(item: Item, contextType: ImpressionContextType, impressionTrackingId: String?) = ImpressionEvent(
        sessionId = "",
        itemId = item.information.itemId.orEmpty(),
        contextType = contextType,
        position = 0,
        pageName = contextType.name,
        itemPrice = item.information.displayPrice?.minorUnits,
        quantity = item.itemsAvailable,
        storeId = item.store?.storeId,
        storeName = item.store?.storeName,
        itemName = item.information.name,
        sourceUrl = impressionTrackingId,
        country = null,
    )

    /** Hands [callback] each of [items] that [layoutManager] shows now; the callback builds their events. */
    fun trackImpressions(
        items: List<Item>,
        impressionTrackingId: String?,
        layoutManager: LinearLayoutManager,
        contextType: ImpressionContextType,
        callback: (Item) -> Unit,
    ) {
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first < 0 || last < first) return
        for (position in first..minOf(last, items.size - 1)) callback(items[position])
    }
}
