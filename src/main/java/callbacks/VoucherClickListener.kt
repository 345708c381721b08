package callbacks

import android.view.View
import app.obnedor.ui.ApeListener
import app.obnedor.ui.FakeDoorVoucherDialog

/** kind 7: the fake-door dialog's OK button; its parent hears it, when that is an [ApeListener]. */
class VoucherClickListener(private val target: Any, private val withVoucher: Boolean, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        // requireParentFragment() throws if the dialog was not shown from a fragment.
        val parent = (target as FakeDoorVoucherDialog).requireParentFragment()
        if (parent is ApeListener) {
            parent.onApeAccepted(withVoucher)
        }
    }
}
