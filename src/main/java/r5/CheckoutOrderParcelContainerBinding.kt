package r5

import android.widget.FrameLayout

/** The views of checkout_order_parcel_container; [kind] is the binding's id in the merged binding class. */
class CheckoutOrderParcelContainerBinding(val root: FrameLayout, val kind: Int, val fragmentContainer: FrameLayout)
