/*
 * Shows a single item and lets the user reserve and pay for it. onCreate wires view-model LiveData
 * and flows to the views. Each emitted item fills the info header and the rating, address,
 * description and packaging modules, then restarts the countdown timers. The activity starts
 * checkout and embedded-payment dialogs and routes results back to the payment dialog by its
 * fragment tag: redirect intents, activity results, Venmo results, payment actions and dismissals.
 * A download receiver and the countdowns live from onCreate to onDestroy, and a motion-layout
 * listener slides the nearby-stores overlay in and out.
 */
package com.app.tgtg.activities.itemview

import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import android.animation.ValueAnimator
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import app.callbacks.ActionCallback
import com.google.android.gms.internal.measurement.ViewHelpers
import androidx.lifecycle.lifecycleScope
import charity.BaseActivity
import itemmodules.ItemInfoClickedCallback
import checkout.CheckoutFragment
import checkout.EmbeddedPaymentFragment
import com.adyen.checkout.components.model.payments.response.Action
import com.app.tgtg.R
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.item.response.PackagingOptions
import com.app.tgtg.model.remote.order.SatispayPayload
import com.app.tgtg.model.remote.order.response.PaymentProvider
import com.braintreepayments.api.VenmoAccountNonce
import com.braintreepayments.api.VenmoListener
import app.databinding.ItemViewBinding
import format.ItemFormatter
import itemview.ItemViewCountdownTimer
import itemview.loadItemDetails
import java.text.DecimalFormat
import kotlinx.coroutines.launch
import listeners.ItemViewStateListener
import payment.CheckoutCallback
import payment.PaymentCallback
import res.ColorHelper
import app.session.AppPreferences
import androidx.core.view.WindowInsetsControllerCompat
import app.util2.DateFormats
import app.util2.ImpressionHelper
import util.MotionTransitionListener
import java.util.ArrayList

class ItemViewActivity :
    BaseActivity(8),
    PaymentCallback,
    CheckoutCallback,
    ItemViewStateListener,
    VenmoListener,
    ItemInfoClickedCallback {
    /**
     * Inflated in onCreate before any observer or click listener touches it, so every other method
     * needs onCreate to have run first.
     */
    lateinit var binding: ItemViewBinding
    lateinit var delegate: ImpressionHelper

    val viewModel: ItemViewViewModel by viewModels()

    /**
     * Created lazily on first access through value, so registerReceiver in onCreate and
     * unregisterReceiver in onDestroy work on the same instance.
     */
    private val downloadReceiver =
        lazy {
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    viewModel.onDownloadComplete(intent)
                }
            }
        }

    private val backPressedCallback = androidx.activity.ScreenBackCallback(9, this)

    /** The running countdowns of the shown item. */
    private val countdowns = ArrayList<CountDownTimer>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // N_MR1 is API 25, so hardware acceleration is forced only from API 26 on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            )
        }

        binding = ItemViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(backPressedCallback)
        // Read before any observer runs, and used only further down to decide whether to reopen a
        // pending payment.
        val resumePaymentFlow = intent.getBooleanExtra("resumePaymentFlow", false)
        // Lets the view model handle finished DownloadManager downloads while the activity exists;
        // this registration pairs with the unregister in onDestroy.
        registerReceiver(downloadReceiver.value, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        val model = viewModel
        // Runs on every emission, so the header, modules and timers are rebuilt each time the item
        // changes; a null item leaves the screen as it was.
        model.item.observe(this) { item ->
            item?.let {
                binding.itemInfo.bind(it, this)
                showModules(it)
                // Posted, so the last-chance flag that the load sets after the item is read.
                binding.root.post { startCountdowns(it) }
            }
        }
        model.error.observe(this) { error ->
            model.handleError(this, error)
        }
        // Any emission disables the checkout button whatever its value. disableCheckoutButton
        // dereferences the current item, so this expects the item to be loaded first.
        model
            .reserved
            .observe(this) {
                disableCheckoutButton()
            }
        model
            .isLoading
            .observe(this) { isLoading ->
                if (isLoading) {
                    binding.loadingView.visibility = View.VISIBLE
                } else {
                    binding.loadingView.visibility = View.GONE
                }
            }
        model
            .discount
            .observe(this) { discount ->
                binding.itemInfo.setDiscount(discount)
            }
        // A true value closes the screen at once; false is ignored.
        model
            .invalidId
            .observe(this) { invalid ->
                if (invalid) finish()
            }
        binding.ibBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.itemViewFavIcon.setOnClickListener {
            viewModel.toggleFavorite()
        }
        binding.ibShare.setOnClickListener {
            viewModel.shareItem(this)
        }
        binding.btnPositive.setOnClickListener {
            startCheckout()
        }
        binding.itemInfo.binding.infoButton.setOnClickListener {
            viewModel.onItemInfoClicked()
        }
        ViewHelpers.onClick(binding.descriptionModule.binding.attachmentBtn, ActionCallback(21, this))
        ViewHelpers.onClick(binding.addressModule, ActionCallback(22, binding.addressModule))
        // Starts the item load whose results reach the observers above; loadItemDetails runs
        // separately as a coroutine tied to the activity lifecycle.
        viewModel.loadItemData()
        lifecycleScope.launch { viewModel.loadItemDetails() }
        // Reopens the payment dialog from the pending payment stored in AppPreferences. The
        // "EmbeddedPaymentFragment" tag must match the lookups in onNewIntent, onActivityResult
        // and the payment and Venmo callbacks, or their results are silently dropped.
        if (resumePaymentFlow && savedInstanceState == null) {
            val order = AppPreferences.getPendingPayment()
            EmbeddedPaymentFragment
                .newInstance(
                    order.orderId,
                    order.providerName,
                    order.paymentMethodType,
                    order.redirectData,
                    order.paymentData,
                    viewModel.savedStateHandle.get<String>("item_id"),
                ).show(supportFragmentManager, "EmbeddedPaymentFragment")
        }
        // Collects for as long as lifecycleScope lives, so each new store list replaces the one
        // shown in the expanded view.
        lifecycleScope.launch {
            viewModel.nearbyStores.collect { stores ->
                binding.nearByStoresExpView.setStores(stores)
            }
        }
        // The first lambda slides the nearby-stores overlay in and the second slides it out,
        // through animateOverlay.
        val transitionListener =
            MotionTransitionListener(
                { animateOverlay(this, true) },
                { animateOverlay(this, false) },
            )
        binding.motionRoot.setTransitionListener(transitionListener)
        // Drawing the system bar backgrounds and clearing translucency are both needed for
        // statusBarColor to take effect; light status bar icons are then turned on so they stay
        // readable on the pale bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.statusBarColor = ColorHelper.getColor(resources, R.color.color_transparent_white_70)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = true
    }

    /** Fills the rating, address, description and packaging modules with [item]. */
    private fun showModules(item: Item) {
        // A missing rating hides the module and skips the text fill, so stale text may remain
        // while it is hidden.
        val rating = item.information.averageOverallRating
        binding.ratingModule.visibility = if (rating == null) View.GONE else View.VISIBLE
        rating?.let {
            // Formats to one decimal place, for example 4 becomes "4.0" and 3.67 becomes "3.7".
            binding.ratingModule.binding.ratingValue.text = DecimalFormat("0.0").format(it.rating)
            binding.ratingModule.binding.explainer.text = getString(R.string.item_view_rating_count, it.ratingCount)
        }
        val address = item.store?.storeLocation?.address
        // Null parts are dropped before joining, so only a city gives just the city, and no
        // address at all gives an empty line.
        binding.addressModule.binding.storeAdress.text = listOfNotNull(address?.addressLine, address?.city).joinToString(", ")
        with(binding.descriptionModule) {
            binding.description.text = item.information.description
            // Clearing first stops tags from piling up when the item is emitted again.
            binding.typeLayout.removeAllViews()
            (listOfNotNull(item.information.itemCategory) + item.information.dietCategories).mapNotNull { TAGS[it] }
                .forEach { binding.typeLayout.addView(createTagView(getString(it))) }
        }
        // getValue throws when the option has no entry, so any packaging option an item can carry
        // must be in PACKAGING.
        binding.packagingModule.binding.packagingText.setText(PACKAGING.getValue(item.information.packagingOption))
        // Passes the item to each of the four modules as well, after their texts are set.
        listOf(binding.ratingModule, binding.addressModule, binding.descriptionModule, binding.packagingModule).forEach { it.setItem(item) }
    }

    /** Restarts the countdowns of [item]: until its reservations open again, and the last chance before its sales end. */
    private fun startCountdowns(item: Item) {
        // Cancel and clear come first so each call leaves at most the two timers it starts
        // running.
        countdowns.forEach { it.cancel() }
        countdowns.clear()
        // The reservation timer counts down to reservationBlockedUntil, and the last argument
        // tells the two ItemViewCountdownTimer uses apart.
        val blocked = viewModel.isReservationBlocked()
        binding.reservationTimer.visibility = if (blocked) View.VISIBLE else View.GONE
        if (blocked) countdowns += ItemViewCountdownTimer(DateFormats.millisUntil(item.reservationBlockedUntil), this, 0).start()
        binding.bottomBar.visibility = if (viewModel.isReserving) View.VISIBLE else View.GONE
        // The bottom bar and the purchase-end countdown both depend on isReserving, which is read
        // on the posted run after the item has been observed.
        if (viewModel.isReserving) countdowns += ItemViewCountdownTimer(DateFormats.millisUntil(item.purchaseEnd), this, 1).start()
    }

    fun updateLayoutLater(hasError: Boolean) {
        // Posted so the visibility change runs on the UI thread after work already queued there,
        // which lets callers on other threads use it.
        binding.root.post {
            binding.messageBar.visibility = if (hasError) View.VISIBLE else View.GONE
        }
    }

    /**
     * Shows the button text for the current item and disables the button
     */
    fun disableCheckoutButton() {
        val button = binding.btnPositive
        // The non-null assertion throws if no item has been loaded yet.
        button.text = ItemFormatter.getButtonText(this, viewModel.item.value!!, true)
        button.isEnabled = false
        // The click listener is removed as well, so re-enabling the button later also needs
        // startCheckout to be attached again.
        button.setOnClickListener(null)
    }

    override fun onDestroy() {
        // Stops the timers before the views they update go away; the receiver is unregistered to
        // match the registration in onCreate.
        countdowns.forEach { it.cancel() }
        backPressedCallback.remove()
        unregisterReceiver(downloadReceiver.value)
        super.onDestroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.loadingView.visibility = View.GONE
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent naming an item replaces this screen with a fresh one for that item, using a
        // right-to-left slide.
        if (intent != null && intent.hasExtra("item_id")) {
            finish()
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
        } else if (intent != null) {
            // Any other intent counts as a payment redirect and goes to the open payment dialog's
            // redirect component; with no dialog it is dropped.
            val paymentFragment = supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as? EmbeddedPaymentFragment
            if (paymentFragment != null) {
                paymentFragment.redirectComponent.handleIntent(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // startCheckout clears isSaving, so coming back from checkout does not log the item view
        // again.
        if (viewModel.isSaving) {
            viewModel.trackItemViewed()
        }
    }

    /**
     * Opens the checkout dialog for the current item
     */
    fun startCheckout() {
        // Clearing this flag first stops onResume from tracking another view when the checkout
        // dialog closes.
        viewModel.isSaving = false
        trackNeedToKnow(source = "Pre_Purchase_Popup")
        // Throws if no item is loaded, just like disableCheckoutButton.
        val item = viewModel.item.value!!
        // Every checkout variant uses the tag "CHECKOUT" and the same adyencheckout return URL,
        // and onNewIntent routes that URL back to the payment dialog.
        CheckoutFragment
            .forItem(
                item,
                viewModel.savedStateHandle.get<String>("enter_from"),
                "adyencheckout://com.app.tgtg.itemview",
                viewModel.savedStateHandle.get<String>("fillerType"),
            ).show(supportFragmentManager, "CHECKOUT")
    }

    fun trackNeedToKnow(source: String) {
        // no need to track this in case of the donation item
        if ("donation" == viewModel.savedStateHandle.get<String>("enter_from")) {
            return
        }

        // Builds the list of notices shown to the user. For example, weCare true,
        // MUST_BRING_PACKAGING and a pickup start in the future give ["Allergens",
        // "Container_Required", "Future_Item"].
        val item = viewModel.item.value
        val knowItems = ArrayList<String>()
        // A null weCare adds neither Allergens nor Surprise.
        item?.store?.weCare?.let {
            knowItems.add(if (it) "Allergens" else "Surprise")
        }

        val packagingOption = item?.information?.packagingOption

        if (packagingOption != null) {
            // The remaining packaging options add nothing to the list.
            when (packagingOption) {
                PackagingOptions.ADDITIONAL_CHARGES_MAY_APPLY -> {
                    knowItems.add("Bag_Fee")
                }
                PackagingOptions.ADDITIONAL_CHARGES_MANDATED -> {
                    knowItems.add("Bag_Fee_Mandated")
                }
                PackagingOptions.MUST_BRING_PACKAGING -> {
                    knowItems.add("Container_Required")
                }
                else -> {}
            }
        }

        // Only a pickup interval that starts in the future marks the item as a future item.
        if (item?.pickupInterval != null && DateFormats.isInFuture(item.pickupInterval.intervalStart)) {
            knowItems.add("Future_Item")
        }

        viewModel.trackEvent(
            AnalyticsScreen.SCREEN_NEED_TO_KNOW,
            mapOf(
                Pair(AnalyticsParam.SOURCE, source),
                Pair(AnalyticsParam.KNOW_TYPE, knowItems),
                Pair(AnalyticsParam.ITEM_TYPE, viewModel.item.value?.itemTypeForTrackingValue()),
            ),
        )
    }

    /**
     * Callback from the payment flow that reopens checkout as a new "CHECKOUT" dialog, passing
     * isNeoPay on.
     */
    override fun onCheckoutRequested(
        item: Item,
        extra: String?,
        isNeoPay: Boolean,
    ) {
        CheckoutFragment
            .forCheckout(item, extra, "adyencheckout://com.app.tgtg.itemview", isNeoPay)
            .show(supportFragmentManager, "CHECKOUT")
    }

    override fun onPaymentMethodRequested(
        item: Item,
        extra: String?,
    ) {
        CheckoutFragment.forPaymentMethod(item, extra, "adyencheckout://com.app.tgtg.itemview")
            .show(supportFragmentManager, "CHECKOUT")
    }

    /**
     * Results reach the dialog only while it is shown under the "EmbeddedPaymentFragment" tag;
     * otherwise they are dropped.
     */
    override fun onVenmoFailure(error: Exception) {
        (supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as EmbeddedPaymentFragment?)
            ?.handleVenmoResult(error = error)
    }

    /**
     * Hands the provider, action and Satispay payload to the open payment dialog; nothing happens
     * if none is shown.
     */
    override fun onPaymentAction(
        provider: PaymentProvider,
        action: Action?,
        payload: SatispayPayload?,
    ) {
        (supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as? EmbeddedPaymentFragment)?.handlePaymentAction(provider, action, payload)
    }

    override fun onItemCheckout(
        item: Item,
        extra: String?,
    ) {
        CheckoutFragment
            .forItemCheckout(item, extra, "adyencheckout://com.app.tgtg.itemview")
            .show(supportFragmentManager, "CHECKOUT")
    }

    /**
     * Forwards the Venmo nonce to the embedded payment fragment
     */
    override fun onVenmoSuccess(venmoAccountNonce: VenmoAccountNonce) {
        (supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as EmbeddedPaymentFragment?)
            ?.handleVenmoResult(venmoAccountNonce = venmoAccountNonce)
    }

    /**
     * The activity and fragment state checks keep this from dismissing during teardown or when the
     * dialog is not attached.
     */
    override fun onPaymentDismissed() {
        if (!isFinishing && !isDestroyed) {
            (supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as? EmbeddedPaymentFragment)
                ?.takeIf { it.isAdded }
                ?.dismiss()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        // Only request code 1245 is forwarded to the payment dialog; the superclass still sees
        // every result first.
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1245 -> {
                (supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") as EmbeddedPaymentFragment?)?.onPaymentActivityResult(
                    resultCode,
                    data,
                )
            }
        }
    }

    companion object {
        /** The tag texts of the item categories and diets. */
        private val TAGS = mapOf(
            "MEAL" to R.string.filters_food_type_meals, "BAKED_GOODS" to R.string.filters_food_type_bread,
            "GROCERIES" to R.string.filters_food_type_groceries, "OTHER" to R.string.filters_food_type_other,
            "VEGETARIAN" to R.string.filters_dietary_prefs_vegetarian, "VEGAN" to R.string.filters_dietary_prefs_vegan,
        )

        /** What the packaging module says of each packaging option. */
        private val PACKAGING = mapOf(
            PackagingOptions.CANT_BRING_ANYTHING to R.string.item_view_packaging_cant_bring_anything,
            PackagingOptions.BAG_ALLOWED to R.string.item_view_packaging_bag_allowed,
            PackagingOptions.MUST_BRING_BAG to R.string.item_view_packaging_must_bring_bag,
            PackagingOptions.MUST_BRING_PACKAGING to R.string.item_view_packaging_must_bring_packaging,
            PackagingOptions.ADDITIONAL_CHARGES_MAY_APPLY to R.string.item_view_packaging_charges_may_apply,
            PackagingOptions.ADDITIONAL_CHARGES_MANDATED to R.string.item_view_packaging_charges_mandated,
        )

        /**
         * function to animate footer view height
         * */
        fun animateFooterHeight(activity: ItemViewActivity, isAnimateToZero: Boolean) {
            // By the code, true grows the view from 0 up to its current height and false shrinks
            // it from its height down to 0; for a height of 120 px, false runs 120 down to 0 over
            // 250 ms.
            val valueAnim =
                if (isAnimateToZero) {
                    ValueAnimator.ofFloat(0F, activity.binding.bottomStatus.height.toFloat())
                } else {
                    ValueAnimator.ofFloat(activity.binding.bottomStatus.height.toFloat(), 0F)
                }

            valueAnim.addUpdateListener {
                val height = (valueAnim.animatedValue as Float).toInt()
                // Writing the layout height on each frame and requesting layout is what makes the
                // view resize during the animation.
                activity.binding.bottomStatus.layoutParams.height = height
                activity.binding.bottomStatus.requestLayout()
            }

            valueAnim.setDuration(250)
            valueAnim.start()
            // Records the direction on the view model as soon as the animation starts, not when it
            // ends.
            activity.viewModel.isFavouriteChanging = isAnimateToZero
        }

        /**
         * function to fade and slide the nearby stores view in or out
         * */
        fun animateOverlay(
            activity: ItemViewActivity,
            isAnimatedIn: Boolean,
        ) {
            // Half of 500, that is 250 ms, used for the fade and its delay, while the slides use
            // the full 500 ms.
            val animDuration = 500.toLong() / 2
            val storeLogoOverlay = activity.binding.nearByStoresBottomView
            if (isAnimatedIn) {
                storeLogoOverlay.animate().alpha(1f).setStartDelay(animDuration).setDuration(animDuration)
                // translationY is absolute, so sliding in moves the overlay up by its own height
                // from its laid-out position.
                storeLogoOverlay
                    .animate()
                    .translationY(-1 * storeLogoOverlay.height.toFloat())
                    .setDuration(500)
            } else {
                storeLogoOverlay.animate().alpha(0f).setDuration(animDuration)
                // Sliding out moves it to one height below its laid-out position, not back to
                // zero.
                storeLogoOverlay
                    .animate()
                    .translationY(storeLogoOverlay.height.toFloat())
                    .setDuration(500)
            }
        }
    }
}
