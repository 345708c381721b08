/*
 * Shows one manufacturer item's detail page, with a surprise-level bar and a list of FAQ rows, and
 * hosts its checkout and payment flow. ItemViewViewModel is the shared state: onCreate registers
 * observers on its item, loading and invalid-id data before calling loadItemData, and the handlers
 * react from there. FAQ rows are kept as bindings in itemViews and addressed by position.
 * styleItemView, loadItemImages and isItemVisible work on those rows, and the seen, unfolded and
 * clicked id lists gather FAQ activity for trackFaqActions. Checkout requests open a
 * CheckoutFragment tagged "CHECKOUT", and payment results, redirects and activity results go to
 * the fragment tagged "EmbeddedPaymentFragment".
 */
package com.app.tgtg.activities.main.fragments.manufacturers

import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.ScreenBackCallback
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import charity.BaseActivity
import charity.ViewModelStoreLambda
import payment.CheckoutCallback as PaymentFlowListener
import payment.PaymentCallback as PaymentResultListener
import checkout.CheckoutFragment
import app.ui.layout.CheckoutHost
import com.adyen.checkout.components.model.payments.response.Action
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewViewModel
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.order.SatispayPayload
import com.app.tgtg.model.remote.order.response.PaymentProvider
import com.braintreepayments.api.VenmoAccountNonce
import com.braintreepayments.api.VenmoListener
import com.google.android.gms.internal.measurement.ViewHelpers
import app.databinding.ManufacturerItemDetailsBinding
import app.databinding.MnuFaqItemBinding
import app.util2.DateFormats
import app.obnedor.functions.LiveDataObserver
import app.obnedor.functions.TaggedFunction0
import kotlinx.coroutines.launch
import listeners.SurpriseClickListener
import app.manufacturer.details.FaqVisibilityCheck
import app.manufacturer.details.PostCollapseListener
import manufacturer.ManufacturerDetailsLoader
import manufacturer.ManufacturerClickListener
import app.manufacturer.details.ManufacturerItemDetailsHandler
import manufacturer.PendingCallback
import checkout.EmbeddedPaymentFragment
import pricing.BucketStore
import androidx.core.view.WindowInsetsControllerCompat
import listeners.ItemViewStateListener as ItemDetailsScreen
import app.session.AppPreferences
import app.shared.util.SharedUtils
import app.main.handlers.ViewModelAccessor
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import resources.ResourceUtils

/**
 * Implements the checkout, payment, item-view and Venmo callbacks so that the checkout fragments
 * can reach the activity.
 */
class ManufacturerItemDetailsActivity : BaseActivity(17), PaymentFlowListener,
    PaymentResultListener, ItemDetailsScreen, VenmoListener, CheckoutHost {

    /**
     * The view model is created lazily from the activity's own store and factory lambdas, so it is
     * shared by everything that reads viewModel here and survives recreation.
     */
    val viewModel: ItemViewViewModel by ViewModelLazy(
        ItemViewViewModel::class,
        ViewModelAccessor(this, 3),
        ViewModelAccessor(this, 2),
        ViewModelStoreLambda(this, 16)
    )
    /**
     * Set to true by loadItemImages once currentIndex has reached the last index of itemViews.
     */
    var allItemsLoaded: Boolean = false
    var pendingCallback: PendingCallback? = null

    lateinit var binding: ManufacturerItemDetailsBinding
        private set

    /**
     * Bindings of the FAQ rows, indexed by position; styleItemView and isItemVisible index
     * straight into it, so positions passed to them must be below its size.
     */
    val itemViews = ArrayList<MnuFaqItemBinding>()

    /**
     * Event ids of rows the user expanded, reported by trackFaqActions.
     */
    val unfoldedItems = ArrayList<String>()

    /**
     * Event ids of rows counted as seen, reported by trackFaqActions.
     */
    val seenItems = ArrayList<String>()

    /**
     * Event ids of rows whose link was clicked, reported by trackFaqActions.
     */
    val clickedItems = ArrayList<String>()
    /**
     * Starts at -1 so that the first loadItemImages pass starts at position 0.
     */
    var currentIndex = -1
    /**
     * Positions listed here are skipped by loadItemImages, so none gets a second launch.
     */
    val loadedPositions = ArrayList<Int>()
    /**
     * Computed on first use inside isItemVisible and then reused; its value is read through a cast
     * to Number.
     */
    val marginLazy = lazy(TaggedFunction0(15, this)::value)
    /**
     * Added to the back dispatcher in onCreate and removed again in onDestroy.
     */
    val backPressedCallback = ScreenBackCallback(16, this)

    /** Checks the FAQ rows' visibility as the page scrolls; set when the item is shown. */
    lateinit var postCollapseListener: PostCollapseListener

    /**
     * Builds one spoken summary: display name, status, pickup time, sale price and regular value,
     * each followed by "... ". While no item is loaded it returns a single space.
     */
    val voiceOverText: String
        get() {
            val item = this.viewModel.item.value
            return if (item != null) {
                (SharedUtils.getItemDisplayName(this, item) +
                        "... " +
                        SharedUtils.getItemStatusText(this, item, true) +
                        "... " +
                        DateFormats.formatPickupAccessibilityText(this, item.pickupInterval, item.itemState, false) +
                        "... " +
                        String.format(
                            this.getString(R.string.voice_over_sale_price),
                            BucketStore.formatPrice(item.information.displayPrice, 1)
                        ) +
                        "... " +
                        String.format(
                            this.getString(R.string.voice_over_regular_value),
                            BucketStore.formatPrice(item.information.displayValue, 1)
                        ) +
                        "... ")
            } else {
                " "
            }
        }

    /**
     * For every index from currentIndex + 1 up to the list size that is not in loadedPositions,
     * launches a FaqVisibilityCheck coroutine. For example, with currentIndex -1, three row views
     * and three list entries, positions 0, 1 and 2 are launched. The list must be non-null
     * whenever rows remain.
     */
    fun loadItemImages(itemList: List<Any>?) {
        // Once currentIndex equals itemViews.size - 1, every row is treated as handled and only
        // the flag is set.
        if (this.currentIndex < this.itemViews.size - 1) {
            val size = itemList!!.size
            for (i in currentIndex + 1 until size) {
                if (!loadedPositions.contains(i) && i < itemList.size) {
                    lifecycleScope.launch(block = FaqVisibilityCheck(itemList, i, this))
                }
            }
        } else {
            this.allItemsLoaded = true
        }
    }

    /**
     * Puts one row back into the collapsed look: body text style, answer and link hidden, and a
     * down chevron.
     */
    fun styleItemView(position: Int) {
        val itemBinding = itemViews[position]
        itemBinding.questionText.setTextAppearance(this@ManufacturerItemDetailsActivity, R.style.Body1_Black)
        val isModular = this.viewModel.isModularItemView
        // Modular layouts drop the horizontal padding. Both layouts keep 16dp above and below.
        if (isModular) {
            itemBinding.questionContainer.setPadding(
                SharedUtils.dpToPx(0),
                SharedUtils.dpToPx(16),
                SharedUtils.dpToPx(0),
                SharedUtils.dpToPx(16)
            )
        } else {
            itemBinding.questionContainer.setPadding(
                SharedUtils.dpToPx(16),
                SharedUtils.dpToPx(16),
                SharedUtils.dpToPx(16),
                SharedUtils.dpToPx(16)
            )
        }
        itemBinding.answerText.visibility = View.GONE
        itemBinding.linkText.visibility = View.GONE
        itemBinding.chevronIcon.setImageDrawable(
            ResourcesCompat.getDrawable(
                this@ManufacturerItemDetailsActivity.resources,
                R.drawable.system_icon_chevron_down_primary_30,
                null
            )
        )
    }

    /**
     * Sends one analytics event for each of the seen, unfolded and clicked lists that
     * ViewHelpers.hasItems accepts. The item id, and the store id where sent, are read from the
     * current item and are null while no item is loaded.
     */
    fun trackFaqActions() {
        if (ViewHelpers.hasItems(this.seenItems)) {
            val viewModel = this.viewModel
            viewModel.trackEvent(
                AnalyticsScreen.TEMP_ACTION_SEE_ITEM_FAQ,
                mapOf(
                    *arrayOf(
                        Pair(AnalyticsParam.SEEN, this.seenItems),
                        Pair(
                            AnalyticsParam.ITEM_ID,
                            this.viewModel.item.value?.information?.itemId
                        ),
                        Pair(
                            AnalyticsParam.STORE_ID,
                            viewModel.item.value?.store?.storeId
                        )
                    )
                )
            )
        }
        if (ViewHelpers.hasItems(this.unfoldedItems)) {
            val viewModel2 = this.viewModel
            viewModel2.trackEvent(
                AnalyticsScreen.TEMP_ACTION_UNFOLD_ITEM_FAQ,
                mapOf(
                    *arrayOf(
                        Pair(AnalyticsParam.UNFOLDED, this.unfoldedItems),
                        Pair(
                            AnalyticsParam.ITEM_ID,
                            this.viewModel.item.value?.information?.itemId
                        ),
                        Pair(
                            AnalyticsParam.STORE_ID,
                            viewModel2.item.value?.store?.storeId
                        )
                    )
                )
            )
        }
        // Unlike the other two events, the click event carries only the clicked ids and the item
        // id.
        if (ViewHelpers.hasItems(this.clickedItems)) {
            this.viewModel.trackEvent(
                AnalyticsScreen.TEMP_ACTION_CLICK_FAQ_LINK,
                mapOf(
                    *arrayOf(
                        Pair(AnalyticsParam.CLICKED, this.clickedItems),
                        Pair(
                            AnalyticsParam.ITEM_ID,
                            this.viewModel.item.value?.information?.itemId
                        )
                    )
                )
            )
        }
    }

    /**
     * Colours the three segments of the surprise bar. The low segment is always green_30. The
     * middle one is green_40 only when the first flag is set and the high one green_50 only when
     * the second is set; otherwise they are neutral_30.
     */
    fun setSurpriseBackground(
        isHumorousSurprise: Boolean,
        isReadySurprise: Boolean
    ) {
        val drawable = ResourcesCompat.getDrawable(
            this.resources,
            R.drawable.rectangle_rounded_left,
            null
        ) as GradientDrawable
        drawable.setColor(ContextCompat.getColor(this@ManufacturerItemDetailsActivity, R.color.green_30))
        // Every segment gets its own drawable, so setting one colour leaves the others unchanged.
        val drawable2 =
            ResourcesCompat.getDrawable(this.resources, R.drawable.rectangle, null) as GradientDrawable
        drawable2.setColor(
            ContextCompat.getColor(
                this@ManufacturerItemDetailsActivity,
                if (isHumorousSurprise) R.color.green_40 else R.color.neutral_30
            )
        )
        val drawable3 = ResourcesCompat.getDrawable(
            this.resources,
            R.drawable.rectangle_rounded_right,
            null
        ) as GradientDrawable
        drawable3.setColor(
            ContextCompat.getColor(
                this@ManufacturerItemDetailsActivity,
                if (isReadySurprise) R.color.green_50 else R.color.neutral_30
            )
        )
        // Only the binding that matches the current layout mode is filled in and shown.
        if (this.viewModel.isModularItemView) {
            binding.modularSurpriseLevel.let {
                it.levelLow.background = drawable
                it.levelMedium.background = drawable2
                it.levelHigh.background = drawable3
                it.levelContainer.visibility = View.VISIBLE
            }
        } else {
            binding.surpriseLevel.let {
                it.levelLow.background = drawable
                it.levelMedium.background = drawable2
                it.levelHigh.background = drawable3
                it.levelContainer.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Maps the manufacturer's surprise level to the bar: 1 colours only the low segment, 2 colours
     * low and medium, and 3 colours all three.
     */
    fun setupSurpriseLevel(item: Item) {
        // With no manufacturer information or no level, the method returns before touching the
        // bar, so the container keeps its current visibility.
        val surpriseLevel: Int = item.information.manufacturerInformation?.itemSurpriseLevel
            ?: return

        if (!this.viewModel.isModularItemView) {
            binding.surpriseLevel.infoButton.setOnClickListener(
                SurpriseClickListener(
                    this,
                    item,
                    surpriseLevel,
                    2
                )
            )
        }
        // Any value other than 1, 2 or 3 hides the non-modular container.
        when (surpriseLevel) {
            1 -> {
                setSurpriseBackground(false, false)
            }

            2 -> {
                setSurpriseBackground(true, false)
            }

            3 -> {
                setSurpriseBackground(true, true)
            }

            else -> binding.surpriseLevel.levelContainer.visibility = View.GONE
        }
    }

    /**
     * This method and the two other checkout requests below show a CheckoutFragment under the same
     * "CHECKOUT" tag; they differ only in which factory builds it.
     */
    override fun onCheckoutRequested(
        purchase: Item,
        orderId: String?,
        shouldStorePaymentMethod: Boolean
    ) {
        CheckoutFragment.forCheckout(
            purchase,
            orderId,
            "adyencheckout://manufacture.example",
            shouldStorePaymentMethod
        ).show(this.supportFragmentManager, "CHECKOUT")
    }

    /** The order overview confirmed goes on to the item's checkout: its reservation and payment. */
    override fun onOrderOverviewClosed(confirmed: Boolean, closedByUser: Boolean) {
        // Nothing opens unless the overview was confirmed and an item is loaded; closedByUser is
        // not read.
        val item = this.viewModel.item.value
        // The entry source and filler type passed to checkout come from the view model's saved
        // state and may be null.
        if (!confirmed || item == null) return
        val state = this.viewModel.savedStateHandle
        CheckoutFragment.forItem(item, state.get<String>("enter_from"), "adyencheckout://manufacture.example", state.get<String>("fillerType"))
            .show(this.supportFragmentManager, "CHECKOUT")
    }

    override fun onItemCheckout(
        purchase: Item,
        orderId: String?
    ) {
        CheckoutFragment.forItemCheckout(
            purchase,
            orderId,
            "adyencheckout://manufacture.example"
        ).show(this.supportFragmentManager, "CHECKOUT")
    }

    /**
     * The Venmo result goes to the embedded payment fragment if one is attached under its tag;
     * otherwise the error is dropped.
     */
    override fun onVenmoFailure(error: Exception) {
        (this.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as EmbeddedPaymentFragment?)?.let {
            it.handleVenmoResult(error = error)
        }
    }

    /**
     * Forwards the provider's payment action to the embedded payment fragment; it has no effect
     * when that fragment is absent.
     */
    override fun onPaymentAction(
        paymentProvider: PaymentProvider,
        action: Action?,
        payload: SatispayPayload?
    ) {
        val paymentFragment = this.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment")
                as? EmbeddedPaymentFragment
        paymentFragment?.handlePaymentAction(paymentProvider, action, payload)
    }

    override fun onPaymentMethodRequested(
        purchase: Item,
        orderId: String?
    ) {
        CheckoutFragment.forPaymentMethod(
            purchase,
            orderId,
            "adyencheckout://manufacture.example"
        ).show(this.supportFragmentManager, "CHECKOUT")
    }

    override fun onVenmoSuccess(venmoAccountNonce: VenmoAccountNonce) {
        val paymentFragment =
            this.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as EmbeddedPaymentFragment?
        paymentFragment?.let {
            it.handleVenmoResult(venmoAccountNonce)
        }
    }

    /**
     * Only a fragment that is currently added is dismissed, so a late callback after removal does
     * nothing.
     */
    override fun onPaymentDismissed() {
        val embeddedPaymentFragment =
            this.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment")
                    as? EmbeddedPaymentFragment
        embeddedPaymentFragment?.let {
            if (it.isAdded) {
                it.dismiss()
            }
        }
    }

    /**
     * The base class sees every result first; only request code 1245 is passed on to the embedded
     * payment fragment.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1245) {
            val paymentFragment =
                this.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as? EmbeddedPaymentFragment
            paymentFragment?.onPaymentActivityResult(resultCode, data)
        }
    }

    /**
     * Order matters here: the binding is inflated and set as content before any observer or click
     * listener can touch its views, and the observers are registered before loadItemData so that
     * its results reach the handlers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enable hardware acceleration for this window
        if (Build.VERSION.SDK_INT > 25) {
            this.window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)
        }

        // The binding must exist before the observers and listeners below use it.
        this.binding = ManufacturerItemDetailsBinding.inflate(this.layoutInflater)
        this.setContentView(this.binding.root)
        // Back presses go to backPressedCallback while this activity is alive.
        this.onBackPressedDispatcher.addCallback(this.backPressedCallback)
        val shouldResumePayment =
            this.intent.getBooleanExtra("resumePaymentFlow", false)
        this.viewModel.let {
            it.item.observe(this, LiveDataObserver(15, ManufacturerItemDetailsHandler(this, 0)))
            it.isLoading.observe(this, LiveDataObserver(15, ManufacturerItemDetailsHandler(this, 1)))
            it.invalidId.observe(this, LiveDataObserver(15, ManufacturerItemDetailsHandler(this, 2)))
        }

        this.binding.backButton.setOnClickListener(ManufacturerClickListener(this, 0))
        this.binding.shareButton.setOnClickListener(ManufacturerClickListener(this, 1))
        this.binding.actionButton.setOnClickListener(ManufacturerClickListener(this, 2))

        this.viewModel.loadItemData()
        // The payment fragment is resumed only on a fresh start. After recreation the fragment
        // manager restores the earlier one, so a second copy is not shown.
        if (shouldResumePayment && savedInstanceState == null) {
            val pendingOrder = AppPreferences.getPendingPayment()
            val resumedFragment = EmbeddedPaymentFragment.newInstance(
                pendingOrder.orderId,
                pendingOrder.providerName,
                pendingOrder.paymentMethodType,
                pendingOrder.redirectData,
                pendingOrder.paymentData,
                this.viewModel.savedStateHandle.get<String>("item_id")
            )
            resumedFragment.show(
                this.supportFragmentManager,
                "EmbeddedPaymentFragment"
            )
        }

        // Launched after the first data load has been requested, within the activity's lifecycle,
        // so it is cancelled when the activity is destroyed.
        lifecycleScope.launch(block = ManufacturerDetailsLoader(this))
        // Both flags must be set this way for setStatusBarColor to take effect.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        this.window.setStatusBarColor(
            ResourceUtils.getColor(
                this.resources,
                R.color.color_transparent_white_70
            )
        )
        val insetsController = WindowInsetsControllerCompat(
            this.window,
            this.window.decorView
        )
        // A light status bar tells the system to draw dark icons over the translucent white colour
        // set above.
        insetsController.isAppearanceLightStatusBars = true
    }

    /**
     * Clears the stored pending order and detaches the back callback when the activity goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        AppPreferences.setPendingOrder(null)
        this.backPressedCallback.remove()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.loadingView.visibility = View.GONE
    }

    /**
     * An intent that carries an item id restarts this screen for that item. Any other intent is
     * treated as a return from a payment redirect.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        when {
            // The current instance finishes and a new one starts with the incoming intent, sliding
            // in from the right.
            intent != null && intent.hasExtra("item_id") -> {
                this.finish()
                this.startActivity(intent)
                this.overridePendingTransition(
                    R.anim.slide_in_from_right_to_left,
                    R.anim.slide_out_from_right_to_left
                )
            }

            // The redirect is handed to the embedded payment fragment's redirect component and is
            // ignored when no such fragment is attached.
            intent != null -> {
                val paymentFragment =
                    this.supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as? EmbeddedPaymentFragment
                paymentFragment?.let {
                    it.redirectComponent.handleIntent(intent)
                }
            }
        }
    }

    /**
     * While the view model reports isSaving, each resume reloads the item data.
     */
    override fun onResume() {
        super.onResume()
        if (this.viewModel.isSaving) {
            this.viewModel.loadItemData()
        }
    }

    companion object {
        /**
         * Tells whether the row at position has scrolled far enough into view. For example, with a
         * row 100 high whose summed offset is 500, position 2 and margin m, it returns true once
         * the visible bottom exceeds 600 - 80 + m + 12, that is 532 + m.
         */
        @JvmStatic
        fun isItemVisible(activity: ManufacturerItemDetailsActivity, position: Int): Boolean {
            val rect = Rect()
            activity.binding.scrollView.getLocalVisibleRect(rect)
            val itemViewBinding = activity.itemViews[position].questionText
            // The walk adds the y of the row's text view and of each parent until it reaches the
            // NestedScrollView. It stops after 10 steps even if none was found, leaving a partial
            // offset.
            var tempView: View = itemViewBinding
            var yOffset = 0f
            var attempts = 0
            // Sum the offsets of the view and its parents up to the enclosing NestedScrollView
            while (attempts < 10) {
                if ((tempView is NestedScrollView)) {
                    break
                }
                // The y value includes any translation, so animated views shift the result.
                yOffset += tempView.y
                tempView = tempView.parent as View
                attempts++
            }

            // About 80 percent of the row must be passed, so the check fires once about 20 percent
            // of the row is below the visible bottom.
            val absoluteBottom = yOffset + (activity.itemViews[position].root.height)
            val criticalHeight = activity.itemViews[position].root.height * 0.8
            val thresholdOffset = 6 * position
            val dynamicMargin = (activity.marginLazy.value as Number).toInt()

            // Each position adds 6 more to the threshold, so later rows need slightly more
            // scrolling to count as seen.
            return (rect.bottom > absoluteBottom - criticalHeight + dynamicMargin + thresholdOffset)
        }
    }
}
