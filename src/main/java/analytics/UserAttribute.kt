package analytics

/** Attributes of the signed-in user sent to the analytics destinations, under [key]. */
enum class UserAttribute(val key: String) {
    DELIVERY_AVAILABLE("delivery_available"),
}
