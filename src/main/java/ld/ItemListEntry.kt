package ld

/** One row of an item list: [item] shown as [type]. */
class ItemListEntry(val item: Any?, val type: ItemListEntryType)

/** What a row of an item list shows: an item, or an extra row that is not one. */
enum class ItemListEntryType { BASE_ITEM, ITEM_EXTRA_1 }
