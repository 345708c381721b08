package popup

import android.view.View
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order
import databinding.MainViewBinding

/** The banner of the orders to collect: one order with its countdown, or several that lead to the list. */
class OrderBannerPopup(orders: List<*>, private val pickupType: PickupType?) : MainPopup() {
    /** The orders to collect, the next one first. */
    val orders: List<Order> = orders.filterIsInstance<Order>()

    /**
     * Fills the banner for its orders and brings it in after [delay] ms; a tap runs [onClick].
     * One order shows its store (the countdown fills the subtitle), several show their count.
     */
    fun showBanner(binding: MainViewBinding, delay: Int, onClick: () -> Unit) {
        val banner = binding.alertBanner
        val content = banner.binding
        val context = banner.context
        if (orders.size == 1) {
            content.titleText.text = orders[0].storeName
            content.subtitleText.text = ""
        } else {
            content.titleText.text = context.getString(R.string.order_banner_title_orders, orders.size)
            content.subtitleText.text = context.getString(R.string.order_banner_subtitle_orders)
        }
        content.titleText.visibility = View.VISIBLE
        content.subtitleText.visibility = View.VISIBLE
        content.messageText.visibility = View.GONE
        content.icon.setImageResource(
            if (pickupType == PickupType.Parcel) R.drawable.ic_order_banner_parcel else R.drawable.ic_order_banner_bag
        )
        banner.setOnClickListener { onClick() }
        banner.visibility = View.VISIBLE
        banner.animate().translationY(0f).alpha(1f).setStartDelay(delay.toLong()).setDuration(500L).start()
    }
}
