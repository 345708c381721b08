package com.app.tgtg.activities.orderview

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.RatingBar
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import app.databinding.OrderViewBinding
import app.util2.DateFormats
import charity.BaseActivity
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.Rating
import itemview.ItemViewCountdownTimer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One order ("ORDERID"): its state and pickup window, collecting it at the store during its pickup
 * (redeem) with a countdown to it before, cancelling it before its pickup starts, and rating it once collected; opened from a
 * rating notification ("from_rating_notification") it asks for the rating straight away.
 */
class OrderActivity : BaseActivity(20) {
    lateinit var binding: OrderViewBinding
    val viewModel: OrderViewModel by viewModels()
    /** Whether the pickup starts 75 minutes or more from now. */
    var longWait = false
    private var askedForRating = false
    private var countdown: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OrderViewBinding(layoutInflater.inflate(R.layout.order_view, null))
        setContentView(binding.root)
        val orderId = viewModel.orderIdArg ?: run {
            Toast.makeText(this, R.string.order_not_found, Toast.LENGTH_LONG).show()
            finish()
            return
        }
        val toolbar = binding.toolbar.toolbar
        toolbar.setNavigationOnClickListener { finish() }
        val cancel = toolbar.menu.add(0, CANCEL, 0, R.string.order_cancel).setOnMenuItemClickListener { cancelOrder(); true }
        val rate = toolbar.menu.add(0, RATE, 0, R.string.order_rate).setOnMenuItemClickListener { askForRating(); true }
        binding.orderBottomSheet.tapToCollectBtn.setOnClickListener { viewModel.confirmOrder() }
        viewModel.orderLiveData.observe(this) { order ->
            show(order)
            cancel.isVisible = order.state == OrderState.ACTIVE && !started(order)
            rate.isVisible = order.state == OrderState.REDEEMED
            if (intent.getBooleanExtra("from_rating_notification", false) && order.state == OrderState.REDEEMED && !askedForRating) askForRating()
        }
        viewModel.errorLiveData.observe(this) {
            Toast.makeText(this, R.string.order_action_failed, Toast.LENGTH_LONG).show()
        }
        viewModel.loadOrder(orderId)
    }

    override fun onDestroy() {
        countdown?.cancel()
        super.onDestroy()
    }

    private fun started(order: Order) = DateFormats.parseMillis(order.pickupInterval?.intervalStart) <= System.currentTimeMillis()

    /** The order's store, state and pickup window; an active order can be collected once its pickup has started. */
    private fun show(order: Order) {
        val sheet = binding.orderBottomSheet
        binding.toolbar.toolbar.title = order.storeName
        sheet.storeNameBottomSheet.text = order.storeName
        sheet.infoTitle.text = getString(stateText(order.state))
        order.pickupInterval?.let {
            sheet.tvBottomSheetQuantityLabel.text = DateFormats.formatDay(this, it, null, true) + " " + DateFormats.formatTimeRange(this, it)
        }
        sheet.tapToCollectView.visibility = if (order.state == OrderState.ACTIVE) View.VISIBLE else View.GONE
        // Before the pickup the button counts down to it; collecting then is refused by the backend.
        countdown?.cancel()
        countdown = null
        if (order.state == OrderState.ACTIVE && !started(order)) {
            countdown = ItemViewCountdownTimer(DateFormats.millisUntil(order.pickupInterval?.intervalStart), this, 2).start()
        } else {
            sheet.tapToCollectBtn.text = getString(R.string.order_bottom_sheet_collection_tap_to_collect)
        }
        sheet.collectionConfirmedLayout.visibility = if (order.state == OrderState.REDEEMED) View.VISIBLE else View.GONE
        sheet.bigOrderIdRedeem.text = order.orderId
    }

    /** Cancels the order; the order is loaded again with its new state. */
    private fun cancelOrder() {
        val orderId = viewModel.orderLiveData.value?.orderId ?: return
        viewModel.viewModelScope.launch {
            if (withContext(Dispatchers.IO) { viewModel.orderRepository.cancelOrder(orderId) } == null) Toast.makeText(this@OrderActivity, R.string.order_action_failed, Toast.LENGTH_LONG).show()
            viewModel.loadOrder(orderId)
        }
    }

    /** Asks for the collected order's rating, 1 to 5 stars, and sends it. */
    private fun askForRating() {
        askedForRating = true
        val orderId = viewModel.orderLiveData.value?.orderId ?: return
        val stars = RatingBar(this).apply { numStars = 5; stepSize = 1f }
        AlertDialog.Builder(this)
            .setTitle(R.string.order_rate)
            .setView(stars)
            .setPositiveButton(R.string.order_rate_send) { _, _ ->
                val rating = Rating(stars.rating.toInt())
                viewModel.submitNpsRating(orderId, OrderRatingItem(rating, rating, rating))
            }
            .show()
    }

    companion object {
        /** The toolbar's menu items. */
        const val CANCEL = 1
        const val RATE = 2

        /** The words for an order's [state]. */
        fun stateText(state: OrderState?) = when (state) {
            OrderState.ACTIVE -> R.string.order_state_active
            OrderState.REDEEMED -> R.string.order_state_redeemed
            OrderState.CANCELLED, OrderState.REFUNDED, OrderState.REFUNDED_OR_CANCELLED, OrderState.AUTO_REFUNDED -> R.string.order_state_cancelled
            else -> R.string.order_state_not_collected
        }
    }
}
