/*
 * Shows one order's status screen. It loads the order named by the view model's id argument, or
 * shows an error toast and closes if there is none, then redraws the status block whenever the
 * loaded order's state changes. Refreshes come from onResume and from a receiver, registered in
 * onStart and removed in onStop, that reacts to clock, timezone and date changes. Screen analytics
 * wait through isRefreshPending until a state is known. An NPS survey item is kept until it is
 * submitted; if it never is, it is tracked when the activity is destroyed.
 */
package com.app.tgtg.activities.orderview

import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import charity.BaseActivity
import bindings.ManufacturerOrderBinding
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.order.NpsRating
import com.app.tgtg.model.remote.order.OrderRatingItem
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.Rating
import com.google.android.gms.internal.measurement.ViewHelpers
import drawables.DrawableUtils
import helpcenter.HelpCenterInteractor
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import hc.NpsItem
import observer.ErrorObserver
import app.obnedor.ui.LoadingPopup
import prompt.PromptManager
import androidx.core.widget.TextViewCompat
import app.shared.util.setSystemBarColors
import app.util2.AnimatorCallbacks
import app.util2.DateFormats

class ManufacturerOrderActivity : BaseActivity(19) {
    var orderId: String? = null
    var orderState: OrderState? = null

    lateinit var binding: ManufacturerOrderBinding
        private set
    /**
     * Set when trackOrderScreen is called before any order state is known, so the order observer
     * sends the deferred screen event once the state arrives. Example: onResume runs before the
     * first load finishes and orderState is null, so the flag becomes true; when the order arrives
     * the observer tracks its state and the flag clears.
     */
    private var isRefreshPending = false
    /**
     * Latest NPS item shown but not yet submitted; onDestroy tracks it as not included if it is
     * still set.
     */
    private var npsItem: NpsItem? = null
    var pendingReceiver: HelpCenterInteractor? = null

    private val orderViewModel: OrderViewModel by viewModels()

    /**
     * A loading popup, created lazily on first use and hidden in onDestroy.
     */
    private val ratingRepository: LoadingPopup by lazy { LoadingPopup(this) }

    private val timeChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            orderViewModel.refreshOrder()
        }
    }

    private val promptManager: PromptManager by lazy { PromptManager.create(this) }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finishAfterTransition()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1000 returning result 1002 is handled. The same 1002 result is passed
        // back to this activity's caller, and the back dispatcher is triggered, which reaches
        // backPressedCallback and finishes with the transition.
        if (requestCode == 1000 && resultCode == 1002) {
            setResult(1002)
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.setSystemBarColors(this, R.color.beige_10)

        binding =
            ManufacturerOrderBinding.inflate(layoutInflater)
                .also { setContentView(it.root) }

        // Added without a lifecycle owner, so onDestroy removes it by hand.
        onBackPressedDispatcher.addCallback(backPressedCallback)

        binding.toolbar.toolBarTitle.text = getString(R.string.order_toolbar_title)
        // The toolbar arrow reports RESULT_OK, while backPressedCallback finishes without setting
        // a result itself.
        ViewHelpers.onClick(binding.toolbar.ivToolbarBack) { setResult(RESULT_OK); finishAfterTransition() }

        // A missing id argument ends the screen at once; the return skips observer registration,
        // the tabs and the prompt flow.
        orderViewModel.orderIdArg?.run {
            orderViewModel.loadOrder(this)
        } ?: run {
            Toast.makeText(this, R.string.error_no_order, Toast.LENGTH_LONG).show()
            finishAfterTransition()
            return
        }

        orderViewModel.orderLiveData.observe(this, Observer { order: Order? ->
            // The status shows once the order loads, and again, animated, when a refresh changes its state.
            if (order != null && order.state != orderState) showStatus(order, withAnimation = orderState != null)
            // Stored after the comparison above, so the next emission is compared with this one; a
            // null order clears the stored state.
            orderState = order?.state
            if (isRefreshPending) trackOrderScreen(orderState?.name)
        })

        // Any load error closes the screen.
        orderViewModel.errorLiveData.observe(this, ErrorObserver { finishAfterTransition() })

        setupTabs()

        promptManager.requestFlow().addOnCompleteListener { result -> promptManager.launchFlow(this, result) }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume. The screen event uses the last known state, which is null
        // before the first load and so defers tracking through isRefreshPending.
        orderViewModel.refreshOrder()
        trackOrderScreen(orderState?.name, false)
    }

    override fun onStart() {
        super.onStart()
        // Refresh the order when the system clock, timezone or date changes
        val filter = IntentFilter().apply {
            addAction("android.intent.action.TIME_SET")
            addAction("android.intent.action.TIMEZONE_CHANGED")
            addAction("android.intent.action.DATE_CHANGED")
        }
        registerReceiver(timeChangeReceiver, filter)
    }

    override fun onStop() {
        super.onStop()
        if (orderViewModel.orderIdArg != null) unregisterReceiver(timeChangeReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()

        // An NPS item still held here was never submitted, so only the survey screen event is
        // sent, without the close action.
        npsItem?.also { trackNpsScreen(it, included = false) }
        backPressedCallback.remove()
        ratingRepository.hide()
    }

    /**
     * Swaps the status text, icon and optional background, fading the old ones out first when animated.
     */
    fun animateStatusChange(
        backgroundId: Int? = null,
        imageId: Int,
        stringId: Int,
        newTextStyle: Int = R.style.Body1_Bold_Black,
        withAnimation: Boolean
    ) {
        // Resolved before any animation starts, so the deferred end callbacks apply values that
        // are already loaded.
        val imageDrawable = DrawableUtils.getDrawable(this, imageId)
        val stringText = getString(stringId)

        with(binding.orderDetails) {
            if (withAnimation) {
                // Text and icon each fade out over 500 ms, swap their content in the end callback,
                // then fade back in over 500 ms, about one second in all.
                status.animate().alpha(0.0f).setDuration(500)
                    .setListener(AnimatorCallbacks().apply {
                        onEnd = {
                            TextViewCompat.setTextAppearance(status, newTextStyle)
                            status.text = stringText
                            status.animate().alpha(1.0f).setDuration(500)
                        }
                    })

                statusImage.animate().alpha(0.0f).setDuration(500)
                    .setListener(AnimatorCallbacks().apply {
                        onEnd = {
                            statusImage.setImageDrawable(imageDrawable)
                            statusImage.animate().alpha(1.0f).setDuration(500)
                        }
                    })

                // This animation changes no property, so it is started by hand; it only delays the
                // background swap by 500 ms, with no fade.
                backgroundId?.let { background ->
                    statusImageBg.animate().setDuration(500).setListener(
                        AnimatorCallbacks().apply {
                            onEnd = {
                                statusImageBg.background =
                                    DrawableUtils.getDrawable(this@ManufacturerOrderActivity, background)
                            }
                        }
                    ).start()
                }
            } else {
                // Without animation every change applies at once; the background is only replaced
                // when an id is given, otherwise the current one stays.
                TextViewCompat.setTextAppearance(status, newTextStyle)
                backgroundId?.let {
                    statusImageBg.background = DrawableUtils.getDrawable(this@ManufacturerOrderActivity, it)
                }
                status.text = stringText
                statusImage.setImageDrawable(imageDrawable)
            }
        }
    }

    /** The order's state in the orders list's words, its purchase and, once collected, its collection. */
    private fun showStatus(order: Order, withAnimation: Boolean) {
        // Only REDEEMED counts as collected: it picks the check icon and adds the received row,
        // dated from the start of the redeem interval. Every other state gets the parcel icon and
        // no received row from this call.
        val collected = order.state == OrderState.REDEEMED
        animateStatusChange(
            imageId = if (collected) R.drawable.gfx_check_circle else R.drawable.ic_order_banner_parcel,
            stringId = OrderActivity.stateText(order.state),
            withAnimation = withAnimation
        )
        // The processed row is filled on every status change, using the purchase time.
        showProcessed(R.string.order_status_processed, order.purchaseTime)
        if (collected) showReceived(R.string.order_status_received, DateFormats.formatDate(this, order.redeemInterval?.intervalStart))
    }

    fun showReversalEstimate(days: Int, reversalDate: String) {
        // Long localized date style in the device's default locale.
        val formatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG).withLocale(Locale.getDefault())
        // reversalDate must be an ISO zoned date-time for ZonedDateTime.parse, which throws
        // otherwise. The estimate shown is that instant plus days, so days = 3 shows the date
        // three days after reversalDate.
        binding.orderDetails.statusEstimatedTitle.text = String.format(
            getString(R.string.order_status_reversal_estimated),
            ZonedDateTime.parse(reversalDate).plusDays(days.toLong())
                .format(formatter)
        )

        // When DateFormats.isReversed reports the reversal as done, the second step's line turns
        // green and its icon becomes a check.
        if (DateFormats.isReversed(days, reversalDate)) {
            with(binding.orderDetails) {
                statusActiveLine.setImageDrawable(
                    DrawableUtils.getDrawable(this@ManufacturerOrderActivity, R.drawable.gfx_green_vertical_line)
                )
                statusActiveSecond.setImageDrawable(
                    DrawableUtils.getDrawable(this@ManufacturerOrderActivity, R.drawable.gfx_check_circle)
                )
            }
        }
    }

    fun showProcessed(dateTitle: Int, dateText: String?) {
        with(binding.orderDetails) {
            // The icon, title, date view and connecting line are shown even when dateText is null.
            processedIcon.isVisible = true

            tvProcessedTitle.isVisible = true
            tvProcessedTitle.text = getText(dateTitle)
            tvProcessedDate.isVisible = true

            topLine.isVisible = true

            // Only a known date fills the date text and marks the step complete with the green
            // line and check icon. With null, the date view keeps its previous text and the icons
            // stay as laid out.
            dateText?.run {
                tvProcessedDate.text = DateFormats.formatDate(this@ManufacturerOrderActivity, dateText)

                topLine.setImageDrawable(
                    DrawableUtils.getDrawable(this@ManufacturerOrderActivity, R.drawable.gfx_green_vertical_line)
                )
                processedIcon.setImageDrawable(
                    DrawableUtils.getDrawable(this@ManufacturerOrderActivity, R.drawable.gfx_check_circle)
                )
            }
        }
    }

    fun showReceived(dateTitle: Int, dateText: String?) {
        with(binding.orderDetails) {
            receivedIcon.isVisible = true

            tvReceivedTitle.isVisible = true
            tvReceivedDate.isVisible = true

            tvReceivedTitle.text = getText(dateTitle)
            // A null dateText leaves the date view empty.
            tvReceivedDate.text = dateText
        }
    }

    fun trackOrderScreen(state: String?, included: Boolean = false) {
        // With no state yet the event is deferred: isRefreshPending is set, and the order observer
        // calls again once a state arrives.
        state ?: run { isRefreshPending = true; return }

        // Read at call time, so the event reflects the current notification setting.
        val notificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()

        // Item type, cancelling entity and payment state come from the current LiveData value and
        // are null until an order has loaded; SWIPE_ACTIVE is always sent as false.
        orderViewModel.trackEvent(
            AnalyticsScreen.SCREEN_ORDER, hashMapOf(
                AnalyticsParam.STATE to state,
                AnalyticsParam.SWIPE_ACTIVE to false,
                AnalyticsParam.NOTIFICATION_ENABLED to notificationsEnabled,
                AnalyticsParam.ORDER_ID to orderViewModel.orderIdArg,
                AnalyticsParam.ITEM_TYPE to orderViewModel.orderLiveData.value?.orderTypeMappedToItemTypeForTracking(),
                AnalyticsParam.CANCELLING_ENTITY to orderViewModel.orderLiveData.value?.cancellingEntity,
                AnalyticsParam.PAYMENT_STATE to orderViewModel.orderLiveData.value?.paymentState
            )
        )

        // Cleared after sending, so later order emissions do not track the screen again until
        // another deferral.
        isRefreshPending = false
    }

    fun submitNps(npsItem: NpsItem, submit: Boolean) {
        // Kept so that an unsubmitted item can still be tracked from onDestroy.
        this.npsItem = npsItem
        if (submit) {
            // The three Rating values are fixed at 5; only the NPS score and comment come from the
            // item.
            orderViewModel.submitNpsRating(
                npsItem.orderId,
                OrderRatingItem(
                    Rating(5),
                    Rating(5),
                    Rating(5),
                    npsRating = NpsRating(npsItem.score, npsItem.comment)
                )
            )

            // Cleared before tracking, so onDestroy does not send a second event for the same
            // item.
            this.npsItem = null
            trackNpsScreen(npsItem, included = true)
        }
    }

    fun trackNpsScreen(data: NpsItem, included: Boolean) {
        // A submitted survey sends the close action first, then the survey screen event; otherwise
        // only the screen event is sent. Both events carry the same source, step and order id.
        if (included) {
            orderViewModel.trackEvent(
                AnalyticsScreen.ACTION_CLOSE_NPS, mapOf(
                    AnalyticsParam.NPS_SOURCE to "Order_Overview",
                    AnalyticsParam.NPS_STEP to data.step.value,
                    AnalyticsParam.ORDER_ID to data.orderId
                )
            )
        }

        orderViewModel.trackEvent(
            AnalyticsScreen.SCREEN_NPS_SURVEY, mapOf(
                AnalyticsParam.NPS_SOURCE to "Order_Overview",
                AnalyticsParam.NPS_STEP to data.step.value,
                AnalyticsParam.ORDER_ID to data.orderId
            )
        )
    }
}
