package stubs.internals

import android.widget.CompoundButton
import com.adyen.checkout.card.CardView
import com.google.android.material.chip.Chip

// Stands in for the checked-change listeners that served libraries keep private, reached by
// reflection: Adyen CardView's "store payment method" switch listener and a Material Chip's
// listener set by its owner.

/** Adyen CardView's own listener of its "store payment method" switch. */
object CardViewSwitch {
    private val listener = CardView::class.java.getDeclaredMethod(
        "initView\$lambda-0", CardView::class.java, CompoundButton::class.java, Boolean::class.javaPrimitiveType,
    ).apply { isAccessible = true }

    fun onStorePaymentChanged(view: CardView, buttonView: CompoundButton?, isChecked: Boolean) {
        listener.invoke(null, view, buttonView, isChecked)
    }
}

/** The listener that the chip's owner set with setOnCheckedChangeListener, null for none. */
val Chip.ownerCheckedChangeListener: CompoundButton.OnCheckedChangeListener?
    get() = Chip::class.java.getDeclaredField("onCheckedChangeListener")
        .apply { isAccessible = true }.get(this) as CompoundButton.OnCheckedChangeListener?
