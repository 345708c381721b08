package rows

import com.app.tgtg.model.remote.item.response.Item

/** A list row that shows an item with its favourite mark. */
class FavoriteItemRow(val item: Item, val onFavoriteClick: (Item) -> Unit = {})
