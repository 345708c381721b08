package manufacturer

/** A step the delivery item screen holds while it waits to go on. */
interface PendingCallback
