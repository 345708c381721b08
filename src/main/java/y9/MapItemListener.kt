package y9

import com.app.tgtg.model.remote.item.response.Item

/** What the browse map does when its items are tapped, on the map or in its list. */
interface MapItemListener {
    fun onItemClicked(item: Item)
    fun onMultipleItemsClicked(item: Item)
    fun onSubItemExpanded(expanded: Boolean)
}
