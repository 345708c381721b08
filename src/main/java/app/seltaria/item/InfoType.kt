package app.seltaria.item

/** What the flash-sales item's info sheet tells about. */
enum class InfoType { Ingredients }
