package state

/** State of the running app that is not kept between starts. */
object AppState {
    /** The last order found not redeemed once its redeem window ended. */
    var unredeemedOrderId: String? = null
}
