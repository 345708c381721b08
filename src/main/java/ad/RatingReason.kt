package ad

import com.app.tgtg.R

/** A reason the user gives for a low order rating, with the label it is shown under. */
enum class RatingReason(val label: Int) {
    QUANTITY(R.string.order_rating_reason_quantity),
    QUALITY(R.string.order_rating_reason_quality),
    VARIETY(R.string.order_rating_reason_variety),
    STORE_STAFF(R.string.order_rating_reason_store_staff),
}
