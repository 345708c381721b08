package manufacturer

import android.view.View
import checkout.CheckoutFragment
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
            else -> {
                val item = activity.viewModel.item.value ?: return
                val state = activity.viewModel.savedStateHandle
                CheckoutFragment.forItem(item, state.get<String>("enter_from"), "adyencheckout://manufacture.example", state.get<String>("fillerType"))
                    .show(activity.supportFragmentManager, "CHECKOUT")
            }
        }
    }
}
