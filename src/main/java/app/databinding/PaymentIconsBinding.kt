package app.databinding

import android.view.View
import android.widget.LinearLayout
import com.app.tgtg.R

/** A strip of payment method icons. */
class PaymentIconsBinding(val root: View) {
    val container: LinearLayout = root.findViewById(R.id.container)
}
