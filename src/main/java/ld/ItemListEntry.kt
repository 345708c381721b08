package ld

/** One row of an item list: [item] shown as [type]. */
class ItemListEntry(val item: Any?, val type: ItemListEntryType)

/**
 * What a row of an item list shows: an item, or an extra row that is not one. The delivery list adds its items,
 * the explanation, the no-availability note, the sold-out title, the NPS survey (ITEM_EXTRA_4) and the loading row.
 */
enum class ItemListEntryType {
    BASE_ITEM, ITEM_EXTRA_1, MANUFACTURER_ITEM, EXPLANATION, NO_AVAILABILITY, SOLD_OUT_TITLE, ITEM_EXTRA_4, LOADING
}
