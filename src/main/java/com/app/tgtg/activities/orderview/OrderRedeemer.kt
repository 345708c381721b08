package com.app.tgtg.activities.orderview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The order screen's redeem control; a click hands over to its redeem listener. */
class OrderRedeemer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    var redeemListener: Any? = null
}
