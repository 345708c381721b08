package popup

/** What the user went to pick up when the order banner comes: a bag from a store or a parcel. */
enum class PickupType { Bag, Parcel }
