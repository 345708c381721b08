package manufacturer

import android.view.View
import app.obnedor.ui.EmbeddedCheckoutDialog
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity

/** The delivery item screen's buttons, by [kind]: 0 back, 1 share, 2 buy. */
class ManufacturerClickListener(private val activity: ManufacturerItemDetailsActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The FAQ rows seen, unfolded and clicked are reported on the way out.
            0 -> {
                activity.trackFaqActions()
                activity.onBackPressedDispatcher.onBackPressed()
            }
            1 -> activity.viewModel.shareItem(activity)
            // The order overview comes first; the screen, as its host, goes on to the payment once it is confirmed.
            else -> if (activity.viewModel.item.value != null) EmbeddedCheckoutDialog(activity).show(activity.supportFragmentManager, "ORDER_OVERVIEW")
        }
    }
}
