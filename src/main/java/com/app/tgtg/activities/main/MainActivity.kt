/*
 * Runs the main screen: a bottom bar and a side drawer whose items go through
 * handleNavigationItem, which builds a page fragment and hands it to Navigator through
 * switchFragment, while showDestination picks the first page from saved state or intent extras.
 * MainActivityViewModel sends flows and LiveData that become bar icons, business-mode menus and
 * popups. PopupManager queues popups and hears about dismissals, while showPopup draws each kind
 * as a ConfirmPopup dialog or inside the shared alert banner and tooltip views. The banner's timer
 * lives in popupJob, which each new banner or hideAlertBanner cancels, and bannerVisible feeds
 * getBottomNavHeight. Results come back through onActivityReenter and onActivityResult, which
 * share resultHandled so one refresh is not applied twice.
 */
package com.app.tgtg.activities.main

import app.analytics.AnalyticsScreen
import analytics.UserAttribute
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.ScreenBackCallback
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import charity.BaseActivity
import app.browse.BrowseFragment
import com.app.tgtg.R
import com.app.tgtg.activities.ServerMessageActivity
import com.app.tgtg.activities.demographics.DemographicsActivity
import app.browse.map.BrowseMapFragment as FragmentBrowseMap
import com.app.tgtg.activities.main.fragments.browse.ui.FragmentBrowseList
import com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel
import com.app.tgtg.activities.postpurchase.PostPurchaseActivity
import com.app.tgtg.activities.tabmepage.contactus.autorefund.AutoRefundActivity
import com.app.tgtg.model.remote.OrderType
import com.app.tgtg.model.remote.brief.BriefPaymentState
import com.app.tgtg.model.remote.brief.CancellingUserType
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.voucher.response.VoucherType
import app.util2.AnimatorCallbacks
import app.util2.CustomTypefaceSpan
import app.util2.DateFormats as DateTimeUtils
import app.util2.DiscoverAction as Actions
import app.util2.MapDestination as Destination
import app.util2.AppConfigKey as RemoteConfigKey
import com.google.android.gms.internal.measurement.ViewHelpers
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import app.fragments.BaseBindingFragment
import databinding.MainViewBinding
import databinding.ManufacturerFeatureTooltipBinding
import app.obnedor.ui.ConfirmPopup
import app.obnedor.ui.PaymentErrorDialog
import discover.DiscoverFragment
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import app.ui.listeners.FragmentFavorites
import feedback.FeedbackHelper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listeners.FilterSelection
import listeners.MainScreenCallbacks
import logging.AppLog as Logger
import app.main.handlers.Navigator
import app.main.handlers.ObserveOrdersListJob
import app.main.handlers.ObserveOrdersOnStartJob
import manufacturer.ManufacturerFragment
import more.MoreFragment
import mystore.MyStoreFragment
import app.di.NavigationHelper
import network.LatencyInterceptor
import popup.CollectionStateChangedPopup
import popup.CollectionTimeChangedPopup
import popup.FavoritesForSalePopup
import popup.MainPopup
import popup.ManufacturerToolTipPopup
import popup.MultipleCollectionStatesChangedPopup
import popup.MultipleCollectionTimesChangedPopup
import popup.NewManufacturerItemsPopup
import popup.OrderBannerPopup
import popup.PickupType
import popup.PopupHost
import popup.PopupManager
import popup.VerifyEmailPopup
import popup.VoucherPopup
import app.session.AppPreferences as AppSettings
import prefs.AppStatus
import app.filters.FilterSelection as FilterParams
import app.shared.util.SharedUtils.Companion as UiUtils
import viewbinding.DemographicDialogBinding

/**
 * The bottom bar and the drawer both call the single onNavigationItemSelected below, because both
 * listener interfaces declare it with the same signature. Install-state updates arrive through
 * onStateUpdate, and PopupHost makes this activity the target of showPopup.
 */
class MainActivity : BaseActivity(16), FilterSelection, MainScreenCallbacks, uc.FavoritesForSaleListener,
    NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener,
    NavigationView.OnNavigationItemSelectedListener, InstallStateUpdatedListener, PopupHost {

    /**
     * Assigned in onCreate before showDestination, the observers or any touch dispatch, all of
     * which call currentFragment on it.
     */
    lateinit var navigator: Navigator
    val viewModel: MainActivityViewModel by viewModels()
    /**
     * Receives this activity as its host. Popups go in through enqueue, showQueued and showNow and
     * report closing through onPopupDismissed.
     */
    val popupManager = PopupManager(this)
    /**
     * Holds the one coroutine tied to the alert banner: the pickup countdown for a single order,
     * or the timer that hides a multi-order banner. Every banner branch in showPopup and
     * hideAlertBanner cancel it before anything else, so at most one runs at a time.
     */
    private var popupJob: Job? = null
    /**
     * Set by the view model's own bannerVisible, by the voucher and order banners and by
     * hideAlertBanner. getBottomNavHeight reads it with !!, which is why the init block gives it
     * false before any read.
     */
    val bannerVisible = MutableLiveData<Boolean>()
    /**
     * Set by onActivityReenter after it has acted on a "refresh" extra. onActivityResult then
     * skips its own refresh branch and clears the flag, so the next result is processed normally.
     */
    private var resultHandled = false
    var fromWidget: Boolean = false
    /**
     * True only when the launch ACTION was BrowseToPickMap or PickParcelMap. It decides whether
     * the first order banner slides in or just appears, and clearNavigation sets it back to false.
     */
    private var isBagOrParcelAction: Boolean = false
    var pendingPickupType: PickupType? = null
    /**
     * Created in onCreate and dereferenced with !! throughout, so any member that touches it must
     * run after onCreate.
     */
    var binding: MainViewBinding? = null
    /**
     * Registered in onCreate with an empty callback, so nothing here reacts to results delivered
     * through it. The handled results arrive in onActivityResult.
     */
    private lateinit var resultLauncher: ActivityResultLauncher<*>
    /**
     * updateManufacturerTab sets it from the repository in consumer mode and to false in business
     * mode. It controls the manufacturer tab, the redirect away from ManufacturerFragment and the
     * favourites tooltip's guide position.
     */
    var showManufacturerItems: Boolean = false
    /**
     * Filled asynchronously by the review request in onCreate. It stays null if that request fails
     * or has not finished, and onActivityResult then skips the review flow.
     */
    var reviewInfo: ReviewInfo? = null
    /**
     * Makes the first voucher banner in this activity start from offset positions. Showing it
     * turns the flag off, so later voucher banners skip those offsets.
     */
    private var firstVoucherBannerPending = true
    /**
     * Cleared by the first order banner. Only that first banner gets the start offset and the 1000
     * ms show delay.
     */
    private var firstOrderBannerPending = true
    /**
     * The review manager is created on first use, which is the review request in onCreate.
     */
    private val inAppReviewManager: ReviewManager by lazy { ReviewManagerFactory.create(this) }
    /**
     * Added to onBackPressedDispatcher in onCreate and removed in onDestroy.
     */
    private val backPressedCallback = ScreenBackCallback(14, this)

    /** Asks for a runtime permission (the notifications one on API 33+). */
    val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}

    /** Reads the user's data and orders again. */
    fun refresh() = viewModel.refreshUserData()

    /** Forgets the pick-a-bag or pick-a-parcel action the screen was opened with. */
    fun clearNavigation() {
        isBagOrParcelAction = false
        pendingPickupType = null
    }

    companion object {
        /**
         * Companion fields belong to the class rather than to one instance, so a value set by one
         * MainActivity is still there for the next one. The result handlers set this to true after
         * they reload a page.
         */
        var shouldRefreshOnResume = false
        /**
         * onResume reads it: while it is false the view model checks for a post-purchase state,
         * and once true it forces a refresh the first time the post-purchase container is not
         * showing.
         */
        var needsPostPurchaseCheck = false
        /** Set once the map page has moved the search to another place. */
        var isLocationChanged = false

        /** The order banner's countdown text: [getCountdownText] under the names the banner job passes. */
        fun formatCollectionTime(
            activity: MainActivity, time: Long, startTimeString: String, resIdToday: Int, resIdTomorrow: Int,
            resIdStartsAt: Int, resIdMoreThanMinute: Int, resIdLessThanMinute: Int,
        ) = activity.getCountdownText(time, startTimeString, resIdToday, resIdTomorrow, resIdStartsAt, resIdMoreThanMinute, resIdLessThanMinute)
    }

    /**
     * Runs during construction, before onCreate and before any observer can fire, so bannerVisible
     * is never null when getBottomNavHeight reads it.
     */
    init {
        bannerVisible.value = false
    }

    /**
     * Builds the countdown text shown for an upcoming pickup.
     */
    fun getCountdownText(
        secondsLeft: Long,
        intervalStart: String,
        todayRes: Int,
        tomorrowRes: Int,
        dateRes: Int,
        minutesRes: Int,
        nowRes: Int,
    ): String {
        // The result depends on how far away the pickup is. More than 30 minutes out shows a date
        // or time, and closer than that shows minutes or the "now" text.
        val text: String
        // 30 minutes is 1800 seconds. For secondsLeft 3600 with a start later today, todayRes gets
        // the formatted start time, and a start tomorrow uses tomorrowRes.
        if (secondsLeft > TimeUnit.MINUTES.toSeconds(30L)) {
            text = if (DateTimeUtils.isToday(intervalStart)) {
                resources.getString(todayRes, DateTimeUtils.formatTime(this, intervalStart))
            } else if (DateTimeUtils.isTomorrow(intervalStart)) {
                resources.getString(tomorrowRes, DateTimeUtils.formatTime(this, intervalStart))
            } else if (dateRes != -1) {
                resources.getString(
                    dateRes,
                    DateTimeUtils.formatDate(this, intervalStart),
                    DateTimeUtils.formatTime(this, intervalStart)
                )
            } else {
                ""
            }
        } else {
            // Sixty seconds or less uses nowRes, which gets no arguments. For example, secondsLeft
            // 60 gives the "now" text and 61 goes to the minutes branch.
            text = if (secondsLeft <= 60L) {
                resources.getString(nowRes)
            } else {
                // toMinutes truncates, so 119 seconds reads as "1" and 1799 seconds as "29".
                resources.getString(minutesRes, TimeUnit.SECONDS.toMinutes(secondsLeft).toString())
            }
        }
        return text
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Colours the system bars before the layout is set.
        UiUtils.setSystemBarColors(window, this, R.color.beige_10)

        // Inflating the binding and creating the navigator come first, because the observers,
        // setBusinessMode and showDestination below all go through them.
        binding = MainViewBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        navigator = Navigator(this)

        // registerForActivityResult must be called before the activity is started, and onCreate
        // meets that rule.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

        // These collectors live in lifecycleScope, so they keep running while the activity is
        // stopped and end only when it is destroyed. Each voucher list is handed to
        // queueVoucherPopup.
        lifecycleScope.launch {
            viewModel.vouchers.collect { queueVoucherPopup(it) }
        }
        lifecycleScope.launch {
            // Each value redraws the favourites tab icon and may show the favourites-for-sale
            // tooltip.
            viewModel.favoritesForSale.collect { updateFavouritesIcon(it) }
        }
        lifecycleScope.launch {
            // Each value rebuilds the bottom menu through setBusinessMode.
            viewModel.businessMode.collect { setBusinessMode(it) }
        }
        lifecycleScope.launch {
            // Each emission opens DemographicsActivity; the value itself is ignored.
            viewModel.openDemographics.collect { startActivity(Intent(this@MainActivity, DemographicsActivity::class.java)) }
        }
        // While started: changed orders become popups, and each finished sync reloads the orders.
        lifecycleScope.launch { ObserveOrdersOnStartJob(this@MainActivity).run() }
        // Unlike the collectors above, this job is restarted by repeatWhileStarted each time the
        // screen starts, instead of running once.
        lifecycleScope.launch { ViewHelpers.repeatWhileStarted(this@MainActivity) { ObserveOrdersListJob(this@MainActivity).run() } }

        // LiveData observers only receive values while the activity is at least started, so the
        // view model's banner state is copied into bannerVisible only then.
        viewModel.bannerVisible.observe(this) {
            bannerVisible.value = it
        }
        // Null popups are dropped; any other popup goes straight to showPopup.
        viewModel.popup.observe(this) {
            it?.let { popup -> showPopup(popup) }
        }
        // Every emission checks the manufacturer redirect, but only a true value can show the
        // new-manufacturer-items tooltip.
        viewModel.browseDataReceived.observe(this) {
            navigateToDiscoverIfNeeded()
            if (it) maybeShowManufacturerPopup()
        }

        onBackPressedDispatcher.addCallback(backPressedCallback)

        // Locking the drawer closed stops the user from swiping it open.
        binding!!.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        binding!!.navView.setNavigationItemSelectedListener(this)

        // This runs before the bottom bar's listeners are attached below, so restoring the
        // selected item here cannot switch pages through onNavigationItemSelected. It must also
        // come before the font loop, because it clears and re-inflates the menu.
        setBusinessMode(AppSettings.settings.getBoolean("isBusinessMode", false))

        // Set custom font for nav menu
        val tenonBook = ResourcesCompat.getFont(this, R.font.tenon)
        // Each title is wrapped in a SpannableString with a CustomTypefaceSpan covering its whole
        // length, so the bar shows the tenon font.
        val size: Int = binding!!.bottomNavigationBar.menu.size()
        (0 until size).forEach { i ->
            val item: MenuItem = binding!!.bottomNavigationBar.menu.getItem(i)
            val mNewTitle = SpannableString(item.title)
            mNewTitle.setSpan(CustomTypefaceSpan(tenonBook!!), 0, mNewTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            item.title = mNewTitle
        }
        // The listeners are attached only after the menu has its final items and titles.
        binding!!.bottomNavigationBar.setOnItemSelectedListener(this)
        binding!!.bottomNavigationBar.setOnItemReselectedListener(this)

        // hasExtra alone does not rule out a null value, so the value is also checked before it is
        // stored on the view model.
        if (intent.hasExtra("TOKEN") && intent.getStringExtra("TOKEN") != null) {
            viewModel.token = intent.getStringExtra("TOKEN")!!
        }

        if (intent.hasExtra("FROM_WIDGET")) {
            fromWidget = intent.getBooleanExtra("FROM_WIDGET", false)
        }

        if (intent.hasExtra("TO_DELIVERY_FROM")) {
            viewModel.pendingDeliveryLocation = intent.getStringExtra("TO_DELIVERY_FROM")
        }

        // The install-state listener registered here is removed in onDestroy.
        if (intent.getBooleanExtra("SHOULD_LOOK_FOR_UPDATE", false)) {
            getAppUpdateManager().registerListener(this)
            checkForUpdate()
        }

        var isFromOnboarding = false
        if (intent.hasExtra("ACTION")) {
            // The extra must hold an Actions value: anything else, including null, fails the cast.
            // Actions without a branch here are ignored.
            when (intent.getSerializableExtra("ACTION") as Actions) {
                Actions.CheckForUpdate -> {
                    viewModel.sendToken()
                    getAppUpdateManager().registerListener(this)
                    checkForUpdate()
                }

                // This only sets the flag that picks DISCOVER as the start page below.
                Actions.OnboardingToMap -> {
                    isFromOnboarding = true
                }

                // A pick-a-bag start records the Bag pickup type and makes the first order banner
                // slide in.
                Actions.BrowseToPickMap -> {
                    isBagOrParcelAction = true
                    pendingPickupType = PickupType.Bag
                }

                // Same as above with the Parcel pickup type.
                Actions.PickParcelMap -> {
                    isBagOrParcelAction = true
                    pendingPickupType = PickupType.Parcel
                }

                else -> {}
            }
        }

        // Restore the search filter that might have been saved before the process death
        val restoredSearchFilter: FilterParams? = if (savedInstanceState != null) {
            // Saved state takes priority over the intent, so after a recreation the intent's
            // FILTER extra is not used.
            savedInstanceState.getParcelable("FILTER")
        } else if (intent.hasExtra("FILTER")) {
            intent.getParcelableExtra("FILTER")
        } else {
            null
        }
        if (restoredSearchFilter != null) {
            viewModel.filterHandler.initSearchFilter(restoredSearchFilter)
        }

        // Priority goes saved page, then onboarding, then the DESTINATION extra, then BROWSE.
        // valueOf throws for a saved name that is not a Destination constant.
        val startPage = when {
            savedInstanceState != null -> Destination.valueOf(savedInstanceState.getString("CURRENT_FRAGMENT_TAG") ?: "DEFAULT")
            isFromOnboarding -> Destination.DISCOVER
            intent.hasExtra("DESTINATION") -> {
                intent.getSerializableExtra("DESTINATION") as Destination
            }
            else -> Destination.BROWSE
        }
        // Passing null as the token leaves pendingDeliveryLocation as the intent set it.
        showDestination(startPage, null)

        setupInsets(binding!!.topView, binding!!.bottomNavigationBar)

        viewModel.triggerEvent(AnalyticsScreen.CORE_APP_READY, null)

        // The review request starts right away so a ReviewInfo is likely to be ready when a
        // five-star rating comes back under request 128.
        inAppReviewManager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                reviewInfo = task.result
            }
        }

        // When the filter handler reports no applied filter, it starts from a default FilterParams
        // and the saved sort option.
        if (!viewModel.filterHandler.applied.isApplied) {
            val searchFilterHandler = viewModel.filterHandler
            searchFilterHandler.initSearchFilter(FilterParams())
            searchFilterHandler.sortOption = AppSettings.savedSortOption
        }

        // From here on, the first-launch flag reads false for the rest of the app.
        AppSettings.isFirstLaunch = false

        // Show demographic prompt if one of the Kano experiments is enabled
        val remoteConfig = viewModel.remoteConfig
        val popupVariant = remoteConfig.getString(RemoteConfigKey.APPTRK_KANO_DEMOGRAPHICS_POPUP)
        val expansionVariant = remoteConfig.getString(RemoteConfigKey.APPTRK_KANO_DEMOGRAPHICS_POPUP_EXPANSION)
        // Either remote-config key turns the prompt on when it equals "demographicspopup_enabled"
        // in any letter case. A null value counts as off.
        val isDemographicsPopupEnabled =
            (popupVariant != null && UiUtils.equalsIgnoreCase(popupVariant, "demographicspopup_enabled")) ||
                (expansionVariant != null && UiUtils.equalsIgnoreCase(expansionVariant, "demographicspopup_enabled"))
        // The prompt also needs at least one demographic screen in the repository data.
        if (isDemographicsPopupEnabled && viewModel.browseRepository.repositoryData.demographicScreens.isNotEmpty()) {
            val dialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
            // Both flags go to the view model when the sheet closes. Complete reports (false,
            // true). "Later", a swipe or back all report (true, false).
            var isCompleteEnabled = true
            var isCompleted = false

            val dialogBinding = DemographicDialogBinding.inflate(layoutInflater)

            // The Complete button disables further completion, marks the prompt completed and
            // closes the sheet.
            dialogBinding.complete.setOnClickListener {
                isCompleteEnabled = false
                isCompleted = true
                dialog.dismiss()
            }

            dialogBinding.later.setOnClickListener {
                isCompleted = false
                dialog.dismiss()
            }

            dialog.setContentView(dialogBinding.root)

            // The dismiss listener fires on every close path, so the view model hears about each
            // showing exactly once.
            dialog.setOnDismissListener {
                viewModel.onDemographicsPromptClosed(isCompleteEnabled, isCompleted)
            }

            dialog.show()
            // The analytics event fires when the sheet is shown, not when it is closed.
            viewModel.triggerEvent(AnalyticsScreen.TEMP_SCREEN_COMPLETE_PROFILE_PROMPT, null)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Only the destination name is saved, and onCreate reads it back through
        // Destination.valueOf. The activity's search filter is not written here.
        outState.putString("CURRENT_FRAGMENT_TAG", navigator.currentDestination.name)
    }

    override fun onDestroy() {
        super.onDestroy()

        // super.onDestroy runs first, but the binding is still set, so the popups can be removed
        // from its views.
        popupManager.hideAll(binding!!)
        backPressedCallback.remove()
        // The listener is unregistered even when onCreate never registered it.
        getAppUpdateManager().unregisterListener(this)
    }

    override fun onPause() {
        super.onPause()

        // Pausing hands the binding to the popup manager so shown popups can react to the activity
        // leaving the foreground.
        popupManager.pause(binding!!)
    }

    override fun onResume() {
        super.onResume()

        // Keep the voucher popup scroll area at least 200dp shorter than its sheet
        val maxScrollHeight = binding!!.voucherPopup.container.height - UiUtils.dpToPx(200)
        if (maxScrollHeight > 0) {
            if (binding!!.voucherPopup.scrollView.height > maxScrollHeight) {
                val layoutParams = binding!!.voucherPopup.scrollView.layoutParams
                layoutParams.height = maxScrollHeight
                binding!!.voucherPopup.scrollView.layoutParams = layoutParams
            }
        }

        // While the flag is false, the view model is asked to check for a post-purchase state.
        // Once it is true, the flag is cleared and a post-purchase refresh runs, but only when the
        // post-purchase container is not visible; otherwise the flag waits for the next resume.
        if (!needsPostPurchaseCheck) {
            viewModel.checkPostPurchase()
        } else {
            val currentBinding = binding
            if (!(currentBinding != null && currentBinding.postPurchaseContainer.visibility == View.VISIBLE) && needsPostPurchaseCheck) {
                needsPostPurchaseCheck = false
                viewModel.refreshAfterPurchase()
            }
        }

        // User data is re-read on every resume, on top of any post-purchase refresh above.
        viewModel.refreshUserData()

        // Four icons are possible: consumer mode uses ic_me or ic_me_dot and business mode uses
        // ic_more or ic_more_dot, where the dot marks an expired payment method. The title
        // switches between "me" and "more" with the mode.
        val hasExpiredPaymentMethod = viewModel.browseRepository.repositoryData.hasExpiredPaymentMethods
        val isConsumer = !AppSettings.settings.getBoolean("isBusinessMode", false)
        val moreTabItem = binding!!.bottomNavigationBar.menu.findItem(R.id.item_more)
        val moreTabIcon = if (isConsumer) {
            if (hasExpiredPaymentMethod) R.drawable.ic_me_dot else R.drawable.ic_me
        } else {
            if (hasExpiredPaymentMethod) R.drawable.ic_more_dot else R.drawable.ic_more
        }
        moreTabItem.icon = ResourcesCompat.getDrawable(resources, moreTabIcon, null)
        moreTabItem.title = getString(if (isConsumer) R.string.bottom_navigation_me else R.string.bottom_navigation_more)

        // Resuming re-checks whether an update already finished downloading, so its prompt shows
        // again even if the download ended while the screen was away.
        getAppUpdateManager().appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                showUpdateDownloaded(binding!!.bottomNavigationBar, getBottomNavHeight(false))
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The permission result is routed by the page currently shown. Pages other than browse,
        // discover and favourites ignore it.
        val browseFragment = navigator.currentFragment()

        Logger.debug("onRequestPermissionResults: curFragment = $browseFragment,   grantResults = $grantResults")

        if (browseFragment is BrowseFragment) {
            // On the browse page, the location label, the icon and the stored "Your location" are
            // set whether or not the permission was granted.
            val cityName = getString(R.string.location_picker_your_location)
            browseFragment.binding!!.locationView.setLocationName(cityName)
            browseFragment.binding!!.locationView.setLocationIcon(R.drawable.ic_map_marker)
            AppSettings.setSelectedLocation("Your location")

            // An empty result array means the request was interrupted. Only the first permission's
            // result is checked.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val currentItem = browseFragment.binding!!.browseListViewPager.currentItem
                // On the list page, granting hides its location error. On the map page, the map is
                // told the permission is now granted.
                if (browseFragment.viewPagerAdapter.getFragment(currentItem) is FragmentBrowseList) {
                    val listFragment = browseFragment.viewPagerAdapter.getFragment(currentItem) as FragmentBrowseList
                    listFragment.binding!!.locationErrorView.visibility = View.GONE
                } else if (browseFragment.viewPagerAdapter.getFragment(currentItem) is FragmentBrowseMap) {
                    (browseFragment.viewPagerAdapter.getFragment(currentItem) as FragmentBrowseMap).onLocationPermissionGranted()
                }
            }
            // The current browse page reloads in either case.
            browseFragment.reloadCurrentPage()
        } else if (browseFragment is DiscoverFragment) {
            AppSettings.setSelectedLocation("Your location")
            browseFragment.refresh()
        } else if (browseFragment is FragmentFavorites) {
            browseFragment.refresh()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Every touch on the screen passes through here first.
        val fragment = navigator.currentFragment()
        var isBrowseFragmentActive = fragment is BrowseFragment

        // The browse page sees each event for its bottom sheet before normal dispatch, but the
        // return value still comes from super, so the browse page cannot consume the touch.
        if (isBrowseFragmentActive && event != null) {
            (fragment as BrowseFragment).handleTouchScreenWhenBottomSheetVisible(event)
        }

        return super.dispatchTouchEvent(event)
    }

    override fun onStateUpdate(installState: InstallState) {
        // Only the DOWNLOADED status is acted on; other install states are ignored.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            val bottomNavigationBar: BottomNavigationView = binding!!.bottomNavigationBar
            showUpdateDownloaded(bottomNavigationBar, getBottomNavHeight(false))
        }
    }

    /**
     * Called when an activity transition returns to this screen, before onActivityResult.
     */
    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        super.onActivityReenter(resultCode, data)

        if (resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("refresh")) {
                // Setting this flag whenever a "refresh" extra is present makes onActivityResult
                // skip its own refresh branch for this same return.
                resultHandled = true
                val fragment = navigator.currentFragment()
                if (fragment is BrowseFragment) {
                    // The browse page reloads only when "refresh" is true, while the discover page
                    // gets the whole intent whatever the flag's value.
                    if (data.getBooleanExtra("refresh", false)) {
                        shouldRefreshOnResume = true
                        fragment.reloadCurrentPage()
                    }
                } else if (fragment is DiscoverFragment) {
                    shouldRefreshOnResume = true
                    fragment.handleActivityReenterData(data)
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The refresh branch runs only if onActivityReenter has not already handled this result.
        if (!resultHandled) {
            if (resultCode == RESULT_OK && data != null && data.hasExtra("refresh")) {
                val fragment = navigator.currentFragment()
                if (fragment is BrowseFragment) {
                    if (data.getBooleanExtra("refresh", false)) {
                        shouldRefreshOnResume = true
                        fragment.reloadCurrentPage()
                    }
                } else if (fragment is DiscoverFragment) {
                    shouldRefreshOnResume = true
                    fragment.handleActivityReenterData(data)
                } else if (fragment is FragmentFavorites) {
                    if (data.getBooleanExtra("refresh", false)) {
                        shouldRefreshOnResume = true
                        fragment.refresh()
                        // The favourites branch both refreshes and loads a page using the view
                        // model's counters, as the example below shows.
                        val favoritesViewModel: FragmentFavoritesViewModel = fragment.viewModel
                        val currentPage = favoritesViewModel.currentPage
                        if (currentPage > favoritesViewModel.maxPage) {
                            favoritesViewModel.endReached = true
                        }
                        // The counter moves one page ahead, but the page loaded is the old value.
                        // For example, with currentPage 2 and maxPage 3, the counter becomes 3 and
                        // page 2 is loaded. endReached is set only when currentPage already
                        // exceeds maxPage.
                        favoritesViewModel.currentPage = currentPage + 1
                        fragment.loadPage(currentPage)
                    }
                } else if (fragment is ManufacturerFragment) {
                    if (data.getBooleanExtra("refresh", false)) {
                        shouldRefreshOnResume = true
                        fragment.refresh()
                    }
                }
            }
        }
        // Cleared on every call, so the reenter flag covers at most one result.
        resultHandled = false

        // The request-code switch runs whatever happened above, so one result can trigger both a
        // refresh and one of these actions.
        when (requestCode) {
            // Under request 128, a FOOD_NOT_FRESH result shows the feedback sheet and takes
            // priority over the rating. A rating of 5 launches the in-app review only if
            // reviewInfo has arrived, and a null intent does nothing.
            128 -> {
                val ratingValue: Int? = data?.getIntExtra("ORDER_RATING", 0)
                if (data?.getBooleanExtra("FOOD_NOT_FRESH", false) == true) {
                    FeedbackHelper.showFoodNotFreshFeedback(this, binding!!.contentFrame)
                } else if (ratingValue != null && ratingValue == 5) {
                    reviewInfo?.let { inAppReviewManager.launchReviewFlow(this, it) }
                }
            }
            // Request 132 refreshes the discover page whatever the result code.
            132 -> {
                val fragment = navigator.currentFragment()
                if (fragment is DiscoverFragment) {
                    fragment.refresh()
                }
            }
            // Request 654 needs RESULT_OK and data. The browse page reloads and takes the
            // handler's applied filter.
            654 -> {
                if (resultCode == RESULT_OK && data != null) {
                    val fragment = navigator.currentFragment()
                    if (fragment is BrowseFragment) {
                        fragment.reloadCurrentPage()
                        val searchFilter = viewModel.filterHandler.applied
                        if (searchFilter != null) {
                            fragment.filter = searchFilter
                        }
                    }
                }
            }
            // On success, request 710 switches to business mode, refreshes the store and reopens
            // the main screen on MY_STORE.
            710 -> {
                if (resultCode == RESULT_OK) {
                    setBusinessMode(true)
                    viewModel.storeRepository.refresh()
                    NavigationHelper.openMainScreen(this, Destination.MY_STORE)
                }
            }
            // Request 1000 with result 1001 shows a confirmation for 600 ms, and with result 1002
            // it acts like a back press through the dispatcher.
            1000 -> {
                if (resultCode == 1001) {
                    val builder = ConfirmPopup.Builder(this)
                    builder.message(getString(R.string.contact_us_message_sent))
                    builder.activity = this
                    builder.duration = 600L
                    builder.show()
                } else if (resultCode == 1002) {
                    onBackPressedDispatcher.onBackPressed()
                }
            }
            // Request 1234 shows its confirmation only for result code 1267.
            1234 -> {
                if (resultCode == 1267) {
                    val builder = ConfirmPopup.Builder(this)
                    builder.message(getString(R.string.webview_message_sent))
                    builder.activity = this
                    builder.duration = 600L
                    builder.show()
                }
            }
            // 222 is the request code openLocationPicker uses. On success the current page
            // reloads. The favourites paging resets before its refresh, and the manufacturer
            // page's list and header are made visible before its refresh.
            222 -> {
                if (resultCode == RESULT_OK) {
                    val fragment = navigator.currentFragment()
                    if (fragment is BrowseFragment) {
                        fragment.reloadCurrentPage()
                    } else if (fragment is DiscoverFragment) {
                        fragment.refresh()
                    } else if (fragment is FragmentFavorites) {
                        fragment.resetPaging()
                        fragment.refresh()
                    } else if (fragment is ManufacturerFragment) {
                        fragment.binding!!.emptyView.visibility = View.GONE
                        fragment.binding!!.itemsList.visibility = View.VISIBLE
                        fragment.binding!!.headerView.visibility = View.VISIBLE
                        fragment.refresh()
                    }
                }
            }
            // Request 223 reloads browse or discover whatever the result code.
            223 -> {
                val fragment = navigator.currentFragment()
                if (fragment is BrowseFragment) {
                    fragment.reloadCurrentPage()
                } else if (fragment is DiscoverFragment) {
                    fragment.refresh()
                }
            }
        }
    }

    /**
     * Shows the given popup
     */
    override fun showPopup(popup: MainPopup) {
        // Each popup type is handled by its own branch. Dialog types build a ConfirmPopup and keep
        // the shown dialog on the popup, while banner and tooltip types draw into views of the
        // main layout. A popup of any other type has no effect.
        when (popup) {
            is CollectionTimeChangedPopup -> {
                // In this branch the negative button runs popup.confirm, and the positive button
                // only reports the dismissal to popupManager.
                val onNegativeClicked: () -> Unit = { popup.confirm(this) }
                val onDismiss: () -> Unit = { popupManager.onPopupDismissed() }
                val order = popup.order
                // Without a time interval no dialog is shown at all.
                order.timeInterval?.let { timeInterval ->
                    val date = when {
                        // The date word is the lowercased "today" or "tomorrow" label, and any
                        // other day uses formatDay. The message is filled with item name, time
                        // range and date, in that order.
                        DateTimeUtils.isToday(timeInterval.intervalStart) -> getString(R.string.generic_collection_time_label_today).lowercase()
                        DateTimeUtils.isTomorrow(timeInterval.intervalStart) -> getString(R.string.generic_collection_time_label_tomorrow).lowercase()
                        else -> DateTimeUtils.formatDay(this, timeInterval, null, false)
                    }
                    val time = DateTimeUtils.formatTimeRange(this, timeInterval)
                    val message = getString(R.string.collection_changed_popup_body_time)
                        .format(order.briefItemInfo?.itemName, time, date)
                    val confirmPopup = ConfirmPopup(this)
                    confirmPopup.setTitleRes(R.string.collection_changed_popup_title_time_single)
                    confirmPopup.description = message
                    confirmPopup.setPositiveTextRes(R.string.collection_changed_primary_action_yes)
                    confirmPopup.negativeAction = { onNegativeClicked() }
                    confirmPopup.setNegativeTextRes(R.string.collection_changed_secondary_action_cancel)
                    confirmPopup.positiveAction = onDismiss
                    confirmPopup.focusable = true
                    confirmPopup.focusable = true
                    // The dialog returned by show is kept on the popup object.
                    popup.dialog = confirmPopup.show()
                }
            }
            is MultipleCollectionTimesChangedPopup -> {
                // The positive button opens the orders list and the negative one reports the
                // dismissal.
                val onPositiveClicked: () -> Unit = { navigator.openOrders() }
                val onDismiss: () -> Unit = { popupManager.onPopupDismissed() }
                val confirmPopup = ConfirmPopup(this)
                confirmPopup.setTitleRes(R.string.collection_changed_popup_title_time_multi)
                confirmPopup.setDescriptionRes(R.string.collection_changed_popup_body_multi_time)
                confirmPopup.setPositiveTextRes(R.string.collection_changed_primary_action_go_to_reservations)
                confirmPopup.positiveAction = { onPositiveClicked() }
                confirmPopup.setNegativeTextRes(R.string.collection_changed_secondary_action_not_now)
                confirmPopup.negativeAction = onDismiss
                confirmPopup.focusable = true
                confirmPopup.focusable = true
                popup.dialog = confirmPopup.show()
            }
            is CollectionStateChangedPopup -> {
                // The popup draws its own dialog through showDialog, so its context and callbacks
                // are set on it first.
                val onPositiveClicked: () -> Unit = { popup.confirm(this) }
                val onDismiss: () -> Unit = { popupManager.onPopupDismissed() }
                val order = popup.order
                // An order without a state gets no dialog. Only REFUNDED and CANCELLED produce
                // one.
                if (order.orderState != null) {
                    popup.context = this
                    popup.onPositiveClicked = onPositiveClicked
                    popup.onDismiss = onDismiss
                    // For a refund, the message depends on the payment state. Reservation-lifted
                    // and money-returned fill in the expected bank processing days, a reinstated
                    // voucher needs no number, and any other state returns from showPopup without
                    // a dialog.
                    if (order.orderState == OrderState.REFUNDED) {
                        val context = popup.context
                        if (context != null) {
                            val title = context.getString(R.string.collection_changed_popup_title_refunded)
                            val message = when (order.briefRefundOrCancelInfo?.briefPaymentState) {
                                BriefPaymentState.RESERVATION_LIFTED ->
                                    context.getString(R.string.collection_changed_popup_msg_refunded_reservation_lifted)
                                        .format(order.briefRefundOrCancelInfo.expectedBankProcessingDays)
                                BriefPaymentState.MONEY_RETURNED ->
                                    context.getString(R.string.collection_changed_popup_msg_refunded_money_refunded)
                                        .format(order.briefRefundOrCancelInfo.expectedBankProcessingDays)
                                BriefPaymentState.VOUCHER_REINSTATED ->
                                    context.getString(R.string.collection_changed_popup_msg_refunded_voucher_reinstated)
                                else -> return
                            }
                            popup.showDialog(title, message)
                        }
                    } else if (order.orderState == OrderState.CANCELLED) {
                        // A cancellation without a cancelling user type shows nothing.
                        // Cancellations by the store use the store-name title, and all others use
                        // the generic cancellation title.
                        if (order.briefRefundOrCancelInfo?.cancellingUserType != null) {
                            if (order.briefRefundOrCancelInfo.cancellingUserType == CancellingUserType.STORE) {
                                val context = popup.context
                                if (context != null) {
                                    val title = context.getString(R.string.collection_changed_popup_title_cancellation_store)
                                        .format(order.briefStoreInfo?.storeDisplayName)
                                    val message: String
                                    // A charity order gets the donation message before the payment
                                    // state is looked at. Otherwise the payment state picks the
                                    // message, and an unmatched state returns without a dialog.
                                    if (order.orderType == OrderType.CHARITY) {
                                        message = context.getString(R.string.collection_changed_popup_msg_store_cancelled_donation)
                                    } else if (order.briefRefundOrCancelInfo?.briefPaymentState == BriefPaymentState.RESERVATION_LIFTED) {
                                        message = context.getString(R.string.collection_changed_popup_msg_store_cancelled_reservation_lifted)
                                            .format(order.briefRefundOrCancelInfo.expectedBankProcessingDays)
                                    } else if (order.briefRefundOrCancelInfo?.briefPaymentState == BriefPaymentState.MONEY_RETURNED) {
                                        message = context.getString(R.string.collection_changed_popup_msg_store_cancelled_money_refunded)
                                            .format(order.briefRefundOrCancelInfo.expectedBankProcessingDays)
                                    } else {
                                        if (order.briefRefundOrCancelInfo?.briefPaymentState != BriefPaymentState.VOUCHER_REINSTATED) {
                                            return
                                        }
                                        message = context.getString(R.string.collection_changed_popup_msg_cancelled_voucher_reinstated)
                                    }
                                    popup.showDialog(title, message)
                                }
                            } else {
                                val context = popup.context
                                if (context != null) {
                                    val title = context.getString(R.string.collection_changed_popup_title_cancellation)
                                    // This is the same mapping as the refund case, except the
                                    // reinstated-voucher text is also formatted with the
                                    // processing days.
                                    val message = when (order.briefRefundOrCancelInfo?.briefPaymentState) {
                                        BriefPaymentState.RESERVATION_LIFTED ->
                                            context.getString(R.string.collection_changed_popup_msg_cancelled_reservation_lifted)
                                                .format(order.briefRefundOrCancelInfo.expectedBankProcessingDays)
                                        BriefPaymentState.MONEY_RETURNED ->
                                            context.getString(R.string.collection_changed_popup_msg_cancelled_money_refunded)
                                                .format(order.briefRefundOrCancelInfo.expectedBankProcessingDays)
                                        BriefPaymentState.VOUCHER_REINSTATED ->
                                            context.getString(R.string.collection_changed_popup_msg_cancelled_voucher_reinstated)
                                                .format(order.briefRefundOrCancelInfo.expectedBankProcessingDays)
                                        else -> return
                                    }
                                    popup.showDialog(title, message)
                                }
                            }
                        }
                    }
                }
            }
            is MultipleCollectionStatesChangedPopup -> {
                // The positive button opens the orders list, as in the multiple-times case.
                val onPositiveClicked: () -> Unit = { navigator.openOrders() }
                val onDismiss: () -> Unit = { popupManager.onPopupDismissed() }
                val confirmPopup = ConfirmPopup(this)
                confirmPopup.setTitleRes(R.string.collection_changed_popup_title_state_multi)
                confirmPopup.setDescriptionRes(R.string.collection_changed_popup_body_multi_state)
                confirmPopup.setPositiveTextRes(R.string.collection_changed_primary_action_go_to_reservations)
                confirmPopup.positiveAction = { onPositiveClicked() }
                confirmPopup.setNegativeTextRes(R.string.collection_changed_secondary_action_not_now)
                confirmPopup.negativeAction = onDismiss
                confirmPopup.focusable = true
                confirmPopup.focusable = true
                popup.dialog = confirmPopup.show()
            }
            is VoucherPopup -> {
                // A voucher banner takes over the shared banner, so it marks it visible and stops
                // any order countdown or hide timer.
                bannerVisible.value = true
                popupJob?.cancel()
                popupJob = null

                val context = baseContext
                val mainBinding = binding!!

                // Read before the flag is cleared at the end of this branch, so only the first
                // voucher banner in this activity uses the offsets below.
                val animate = firstVoucherBannerPending

                val onVoucherBannerClick: (VoucherPopup) -> Unit = { voucherPopup -> voucherPopup.expand(binding!!) }

                // Only the first voucher in the list is consulted for its type and validity.
                val vouchersList = popup.vouchers

                // Days and hours left for a user referral voucher
                val userReferralPopup: ArrayList<Int> =
                    if (vouchersList[0].type == VoucherType.USER_REFERRAL) {
                        arrayListOf(
                            DateTimeUtils.daysUntil(DateTimeUtils.parseMillis(vouchersList[0].validToUtc), true).toInt(),
                            DateTimeUtils.hoursUntil(DateTimeUtils.parseMillis(vouchersList[0].validToUtc)).toInt(),
                        )
                    } else {
                        arrayListOf()
                    }

                val banner = mainBinding.alertBanner
                // Tapping the banner expands the voucher sheet, and tapping the sheet's container
                // or its close button collapses it again.
                ViewHelpers.onClick(banner) { onVoucherBannerClick(popup) }
                val itemBinding = mainBinding.voucherPopup
                itemBinding.container.setOnClickListener { popup.collapse(mainBinding) }
                itemBinding.closeButton.setOnClickListener { popup.collapse(mainBinding) }
                val bannerContent = banner.binding
                bannerContent.titleText.visibility = View.VISIBLE
                bannerContent.subtitleText.visibility = View.GONE
                bannerContent.messageText.visibility = View.GONE

                // For example, 3 days left gives the plural days text with 3, and 1 day gives the
                // singular text. 0 days and 5 hours gives the plural hours text, and 0 days and 0
                // hours gives an empty title. Non-referral vouchers get the generic title.
                val bannerTitle =
                    if (userReferralPopup.isNotEmpty()) {
                        userReferralPopup[0].let { daysUnits ->
                            if (daysUnits > 1) {
                                context.getString(R.string.user_referral_voucher_banner_header_days).format(daysUnits)
                            } else if (daysUnits == 1) {
                                context.getString(R.string.user_referral_voucher_banner_header_day).format(daysUnits)
                            } else {
                                userReferralPopup[1].let { hoursUnits ->
                                    if (hoursUnits > 1) {
                                        context.getString(R.string.user_referral_voucher_banner_header_hours).format(hoursUnits)
                                    } else if (hoursUnits == 1) {
                                        context.getString(R.string.user_referral_voucher_banner_header_hour).format(hoursUnits)
                                    } else {
                                        ""
                                    }
                                }
                            }
                        }
                    } else {
                        context.getString(R.string.active_voucher_banner_title)
                    }

                bannerContent.titleText.text = bannerTitle
                bannerContent.icon.setImageResource(R.drawable.ic_voucher_circle)
                banner.visibility = View.VISIBLE
                itemBinding.title.setText(R.string.active_voucher_popup_title)
                itemBinding.description.setText(R.string.active_voucher_popup_description)

                // The first showing pushes the banner down by its own height and lifts the scroll
                // view and image by 32 dp before animateIn runs. Later showings keep whatever
                // offsets the views already have.
                if (animate) {
                    banner.translationY = resources.getDimension(R.dimen.alert_banner_height)
                    val offset = UiUtils.dpToPx(-32).toFloat()
                    itemBinding.scrollView.translationY = offset
                    itemBinding.image.translationY = offset
                }

                // animateIn runs one second later on the main thread, and this post is not
                // cancelled by popupJob.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ popup.animateIn(mainBinding) }, 1000L)
                if (firstVoucherBannerPending) firstVoucherBannerPending = false
            }
            is ManufacturerToolTipPopup -> {
                val mainBinding = binding!!
                val onPopupDismiss: () -> Unit = { binding!!.manufacturerToolTip.visibility = View.GONE }
                val onPopupClick: () -> Unit = {
                    binding!!.manufacturerToolTip.visibility = View.GONE
                    binding!!.bottomNavigationBar.selectedItemId = R.id.item_manufacturer
                }
                val tooltipBinding = ManufacturerFeatureTooltipBinding.inflate(layoutInflater)

                // The shown count and time are stored under keys prefixed with the current user
                // id, so each user keeps separate values.
                val shownCount = AppSettings.manufacturerToolTipShownCount + 1
                AppSettings.userSettings.edit()
                    .putInt("${AppSettings.currentUserId}_manufacturerToolTipShownCount", shownCount).apply()
                val currentTimeMillis = System.currentTimeMillis()
                AppSettings.userSettings.edit()
                    .putLong("${AppSettings.currentUserId}_manufacturerToolTipShownMillis", currentTimeMillis).apply()

                // Prompt banner
                val promptLayout = mainBinding.manufacturerToolTip
                // Old content is removed first, so showing the tooltip again does not stack
                // copies.
                promptLayout.removeAllViews()
                promptLayout.addView(tooltipBinding.root)
                promptLayout.visibility = View.VISIBLE

                // Prompt banner click
                promptLayout.setOnClickListener {
                    onPopupDismiss()
                }
                // Prompt dismiss
                tooltipBinding.closeButton.setOnClickListener {
                    onPopupDismiss()
                }
                // Prompt action
                tooltipBinding.actionButton.setOnClickListener {
                    onPopupClick()
                }
            }
            is FavoritesForSalePopup -> {
                // Shown only while the discover page is current. The guide sits at 0.695 when the
                // manufacturer tab is shown and at 0.625 otherwise.
                if (navigator.currentFragment() is DiscoverFragment) {
                    val tooltip = binding!!.tooltip
                    tooltip.tooltipGuide.setGuidelinePercent(if (showManufacturerItems) 0.695F else 0.625F)
                    tooltip.tooltipText.setText(R.string.favorites_for_sale_tooltip)
                    // Returning true consumes every touch on the tooltip, so nothing beneath it
                    // receives them.
                    tooltip.root().setOnTouchListener { _, _ -> true }

                    // Fades in over 400 ms while sliding down 20 px into place. The end action
                    // fixes alpha at 1.
                    val layout = tooltip.root()
                    layout.alpha = 0F
                    layout.translationY = -20F
                    layout.visibility = View.VISIBLE
                    val animator = layout.animate()
                    animator.setDuration(400L)
                    animator.alpha(1F)
                    animator.translationY(0F)
                    animator.setStartDelay(0L)
                    animator.withEndAction { layout.alpha = 1F }
                    animator.start()

                    // The stored time starts the seven-day wait that updateFavouritesIcon checks.
                    val currentTimeMillis = System.currentTimeMillis()
                    AppSettings.userSettings.edit()
                        .putLong("${AppSettings.currentUserId}_favoritesForSaleOverlayShown", currentTimeMillis).apply()
                }
            }
            is NewManufacturerItemsPopup -> {
                // Shown only while the discover page is current. A null item list counts as one
                // item, which selects the singular text.
                if (navigator.currentFragment() is DiscoverFragment) {
                    val mainBinding = binding!!
                    val numberOfNewItems: Int = viewModel.browseRepository.repositoryData.newManufacturerItemsForUser?.size ?: 1

                    // The stored time starts the 24-hour wait checked in
                    // maybeShowManufacturerPopup.
                    val currentTimeMillis = System.currentTimeMillis()
                    AppSettings.userSettings.edit()
                        .putLong("${AppSettings.currentUserId}_mnuNewItemsShownMillis", currentTimeMillis).apply()

                    val tooltip = mainBinding.tooltip
                    val background = tooltip.tooltipBackground.background
                    // The background must be a LayerDrawable, or the cast throws. mutate gives
                    // this view its own drawable state, so tinting it does not change other users
                    // of the same resource.
                    val drawable = (background as LayerDrawable).mutate()
                    val root = mainBinding.root
                    DrawableCompat.setTint(drawable, ContextCompat.getColor(root.context, R.color.primary_20))
                    tooltip.tooltipGuide.setGuidelinePercent(0.5F)

                    tooltip.tooltipText.text = if (numberOfNewItems == 1) {
                        root.context.getString(R.string.mnu_main_timed_tooltip_parcel_added)
                    } else {
                        root.context.getString(R.string.mnu_main_timed_tooltip_parcels_added)
                    }

                    // The text is fixed at 180 dp wide with wrapped height.
                    val params = ConstraintLayout.LayoutParams(UiUtils.dpToPx(180), ConstraintLayout.LayoutParams.WRAP_CONTENT)
                    tooltip.tooltipText.layoutParams = params

                    val arrowBackground = tooltip.tooltipArrow.background as Drawable
                    DrawableCompat.setTint(arrowBackground.mutate(), ContextCompat.getColor(root.context, R.color.primary_20))
                    tooltip.tooltipText.setTextColor(ContextCompat.getColor(root.context, R.color.neutral_10))

                    // Returning false lets touches pass through to the views beneath, unlike the
                    // favourites tooltip.
                    tooltip.root().setOnTouchListener { _, _ -> false }

                    val layout = tooltip.root()
                    layout.alpha = 0F
                    layout.translationY = -20F
                    layout.visibility = View.VISIBLE
                    val animator = layout.animate()
                    // Same fade-in as the favourites tooltip, but over 600 ms.
                    animator.setDuration(600L)
                    animator.alpha(1F)
                    animator.translationY(0F)
                    animator.setStartDelay(0L)
                    animator.withEndAction { layout.alpha = 1F }
                    animator.start()

                    // Clear the new item IDs to ensure it's only shown once
                    val repository = viewModel.browseRepository
                    val newItems = repository.repositoryData.newManufacturerItemsForUser
                    // Clearing the list means a later maybeShowManufacturerPopup finds no items.
                    // The seen ids go to the view model only when the list was non-empty.
                    if (!newItems.isNullOrEmpty()) {
                        repository.repositoryData.newManufacturerItemsForUser = null
                        viewModel.markManufacturerItemsSeen(newItems)
                    }
                }
            }
            is VerifyEmailPopup -> {
                // Success and error use different title, text and button labels, but the button
                // runs onVerified in both cases.
                val onVerifySuccess: () -> Unit = { popup.onVerified(this) }
                val isSuccess = popup.isSuccess
                val title = if (isSuccess) R.string.verify_email_title else R.string.verify_email_title_error
                val message = if (isSuccess) R.string.verify_email_description else R.string.verify_email_description_error
                val action = if (isSuccess) R.string.verify_email_btn_positive else android.R.string.ok
                val confirmPopup = ConfirmPopup(this)
                confirmPopup.setTitleRes(title)
                confirmPopup.setDescriptionRes(message)
                confirmPopup.setPositiveTextRes(action)
                confirmPopup.positiveAction = onVerifySuccess
                popup.dialog = confirmPopup.show()
            }

            is OrderBannerPopup -> {
                val orders = popup.orders
                // An empty order list does nothing. Otherwise the first order drives the banner.
                if (orders.isNotEmpty()) {
                    val order = orders[0]
                    bannerVisible.value = true
                    popupJob?.cancel()
                    popupJob = null

                    var showOrderDelay = 0
                    // Only the first order banner is delayed 1000 ms and offset: it starts one
                    // banner height below when the screen was opened by a pick action, and it is
                    // simply fully opaque otherwise.
                    if (firstOrderBannerPending) {
                        firstOrderBannerPending = false
                        val bannerHeight = resources.getDimension(R.dimen.alert_banner_height)

                        if (isBagOrParcelAction) {
                            // only animate if triggered by "Pick a bag" or "Pick up parcel"
                            binding!!.alertBanner.translationY = bannerHeight
                        } else {
                            // otherwise it appears without sliding in
                            binding!!.alertBanner.alpha = 1F
                        }

                        showOrderDelay = 1000
                    }
                    if (orders.size == 1) {
                        // The pickup interval and both its ends must be present, or the !! throws.
                        val pickupStart = DateTimeUtils.parseMillis(order.pickupInterval?.intervalStart!!)
                        val pickupEnd = DateTimeUtils.parseMillis(order.pickupInterval!!.intervalEnd!!)
                        // Seconds left until the pickup start, minus 30 minutes. For example, a
                        // start 45 minutes away gives 2700 − 1800 = 900.
                        val secondsUntilPickup = TimeUnit.MILLISECONDS.toSeconds(pickupStart - DateTimeUtils.currentTimeMillis()) -
                            TimeUnit.MINUTES.toSeconds(30L)

                        // With one order, tapping the banner opens that order, and a main-thread
                        // coroutine in popupJob runs its pickup countdown.
                        popup.showBanner(binding!!, showOrderDelay) { navigator.openOrder(order) }
                        popupJob = lifecycleScope.launch(Dispatchers.Main) {
                            binding!!.alertBanner.runPickupCountdown(order, secondsUntilPickup, pickupStart, pickupEnd)
                        }
                    } else {
                        // With several orders, tapping the banner opens the orders list. Only the
                        // first order's pickup end sets the hide time.
                        popup.showBanner(binding!!, showOrderDelay) { navigator.openOrders() }
                        val pickupEnd = DateTimeUtils.parseMillis(order.pickupInterval?.intervalEnd!!)
                        val tenMinutes = TimeUnit.MINUTES.toMillis(10L)

                        // This coroutine is kept in popupJob, so hideAlertBanner or a later
                        // banner cancels it.
                        popupJob = lifecycleScope.launch {
                            // For example, a pickup ending in 20 minutes hides the banner after 30
                            // minutes. A time already past gives a non-positive delay, and delay
                            // then returns at once.
                            delay(pickupEnd + tenMinutes - System.currentTimeMillis())
                            hideAlertBanner()
                        }
                    }
                }
            }
        }
    }

    /** Opens the location picker. */
    fun openLocationPicker() = startActivityForResult(Intent(this, LocationPickerActivity::class.java), 222)

    /**
     * Adds the banner height when the banner is visible or the caller asks for it. For example, a
     * 168 px bar and a 144 px banner give 312. The sum is truncated once, after adding.
     */
    fun getBottomNavHeight(showBanner: Boolean): Int {
        val height = resources.getDimension(R.dimen.bottom_nav_view_height)

        return if (bannerVisible.value!! || showBanner) {
            (height.plus(resources.getDimension(R.dimen.alert_banner_height))).toInt()
        } else height.toInt()
    }

    /**
     * The selected id is read before the menu is cleared and set again after the new menu is
     * inflated. When the listener is attached, setting the id can switch pages through it.
     */
    fun setBusinessMode(businessMode: Boolean) {
        val newSelectedPosition = binding!!.bottomNavigationBar.selectedItemId
        binding!!.bottomNavigationBar.menu.clear()

        if (businessMode) {
            binding!!.bottomNavigationBar.inflateMenu(R.menu.bottom_navigation_mystore)
            updateManufacturerTab(false)
        } else {
            // The consumer menu drops the icon tint list, so its icons show their own colours.
            binding!!.bottomNavigationBar.inflateMenu(R.menu.bottom_navigation)
            binding!!.bottomNavigationBar.itemIconTintList = null
            updateManufacturerTab(true)
        }
        binding!!.bottomNavigationBar.selectedItemId = newSelectedPosition

        // Business mode hides any visible alert banner.
        if (businessMode && bannerVisible.value == true) {
            hideAlertBanner()
        }
    }

    fun showToast(toastText: String) {
        Toast.makeText(this, toastText, Toast.LENGTH_SHORT).show()
    }

    fun openSettings() {
        // Hands the activity held by navigator to NavigationHelper.
        NavigationHelper.openSettings(navigator.activity)
    }

    fun showDestination(destination: Destination, tokenFromConsumersBookmark: String?): BaseBindingFragment {
        // A stored "No selected location" becomes "Your location" whenever location permission is
        // already granted.
        if (AppSettings.getSelectedLocation() == "No selected location" &&
            viewModel.locationRepository.getLocationHelper().hasPermission()
        ) {
            AppSettings.setSelectedLocation("Your location")
        }
        // A non-null token overwrites pendingDeliveryLocation, while null leaves it as it was.
        if (tokenFromConsumersBookmark != null) {
            viewModel.pendingDeliveryLocation = tokenFromConsumersBookmark
        }

        val fragment: BaseBindingFragment
        // Destinations that set no menu item mark the discover tab.
        var menuItemId = R.id.item_discover

        when (destination) {
            Destination.MY_STORE -> {
                fragment = MyStoreFragment.newInstance(viewModel.browseRepository.repositoryData.myStoreUrl)
                menuItemId = R.id.item_my_store
            }
            Destination.DISCOVER -> {
                fragment = DiscoverFragment()
            }
            Destination.BROWSE, Destination.LIST, Destination.MAP -> {
                // LIST opens browse on page 0, MAP on page 1, and BROWSE on the saved start page.
                val startPage = when (destination) {
                    Destination.LIST -> 0
                    Destination.MAP -> 1
                    else -> AppSettings.browseStartPage
                }
                fragment = BrowseFragment().apply {
                    arguments = Bundle().apply {
                        putInt("STARTPAGE", startPage)
                    }
                }
                menuItemId = R.id.item_browse
            }
            Destination.FAVORITES -> {
                fragment = FragmentFavorites()
                menuItemId = R.id.item_favourites
            }
            Destination.MORE -> {
                fragment = MoreFragment()
                menuItemId = R.id.item_more
            }
            Destination.MANUFACTURER -> {
                fragment = ManufacturerFragment()
                menuItemId = R.id.item_manufacturer
            }
            else -> {
                if (AppSettings.settings.getBoolean("isBusinessMode", false)) {
                    fragment = MyStoreFragment.newInstance(viewModel.browseRepository.repositoryData.myStoreUrl)
                    menuItemId = R.id.item_my_store
                } else {
                    fragment = DiscoverFragment()
                }
            }
        }

        switchFragment(fragment, menuItemId)

        // The new fragment is returned so the caller can work with it directly.
        return fragment
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        handleNavigationItem(item)

        // Returning true marks the tapped item as selected.
        return true
    }

    /**
     * Tapping the tab already shown does nothing, so the page is not rebuilt.
     */
    override fun onNavigationItemReselected(item: MenuItem) {
    }

    /**
     * Handles the navigation items
     *
     * @param item the pressed menu item
     */
    private fun handleNavigationItem(item: MenuItem) {
        // The drawer's items and the bottom tabs share this switch. Every branch, including the
        // drawer's, ends with popups and the manufacturer tooltip hidden.
        when (item.itemId) {
            R.id.clearEmailSeen -> {
                AppSettings.emailReOptInSeen = false

                showToast("Email re-opt-in has been reset")
            }
            R.id.clearPushSeen -> {
                AppSettings.pushReOptInSeen = false

                showToast("Push re-opt-in has been reset")
            }
            R.id.clearTimestampOptIn -> {
                val currentTimeMillis = System.currentTimeMillis()
                val unit = TimeUnit.DAYS
                // Both opt-in timestamps move to four days before now, which is 345,600,000 ms
                // earlier.
                AppSettings.emailOptInTimestamp = currentTimeMillis - unit.toMillis(4L)
                AppSettings.pushOptInTimestamp = System.currentTimeMillis() - unit.toMillis(4L)

                showToast("Timestamp cleared")
            }
            R.id.highLatency -> {
                // Each tap adds 500 to extraDelayMillis, so three taps give 1500, and the
                // normal-latency item sets it back to 0.
                LatencyInterceptor.extraDelayMillis += 500
                val latency = LatencyInterceptor.extraDelayMillis
                showToast("Set artificial network latency to $latency second(s)")
            }
            R.id.normalLatency -> {
                LatencyInterceptor.extraDelayMillis = 0
                showToast("Removed artificial network latency")
            }
            // The items below start screens with fixed extras and use navigator.activity for the
            // start and the transition animation.
            R.id.goToAutoRefundTest -> {
                val context = navigator.activity
                val intent = Intent(context, AutoRefundActivity::class.java)
                context.startActivity(intent)
                context.overridePendingTransition(R.anim.slide_in_from_bottom_to_top, R.anim.stay)
            }
            R.id.goToDonationSuccessAnimation -> {
                val context = navigator.activity
                val intent = Intent(context, PostPurchaseActivity::class.java)
                intent.putExtra("RECEIPT_ID", "145dfsf8sdf51")
                intent.putExtra("SHARING_URL", "www.google.com")
                intent.putExtra("STORE_NAME", "Test Store")
                intent.putExtra("QUANTITY", 1)
                intent.putExtra("IS_MANUFACTURE", false)
                intent.putExtra("IS_CHARITY", false)
                intent.putExtra("IS_DONATION", true)
                context.startActivity(intent)
                context.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            }
            R.id.goToMessageActivity -> {
                val context = navigator.activity
                val intent = Intent(context, ServerMessageActivity::class.java)
                intent.putExtra("MESSAGE_URL", "https://google.com/")
                intent.putExtra("BLOCK_APP", AppStatus.instance.blockApp)
                context.startActivity(intent)
            }
            R.id.goToMnuSuccessAnimation -> {
                val context = navigator.activity
                val intent = Intent(context, PostPurchaseActivity::class.java)
                intent.putExtra("RECEIPT_ID", "145dfsf8sdf51")
                intent.putExtra("SHARING_URL", "www.google.com")
                intent.putExtra("STORE_NAME", "Test Store")
                intent.putExtra("QUANTITY", 1)
                intent.putExtra("IS_MANUFACTURE", true)
                intent.putExtra("IS_CHARITY", false)
                intent.putExtra("IS_DONATION", false)
                context.startActivity(intent)
                context.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            }
            R.id.goToNewSuccessAnimation -> {
                val context = navigator.activity
                val intent = Intent(context, PostPurchaseActivity::class.java)
                intent.putExtra("RECEIPT_ID", "145dfsf8sdf51")
                intent.putExtra("SHARING_URL", "www.google.com")
                intent.putExtra("STORE_NAME", "Test Store")
                intent.putExtra("QUANTITY", 1)
                intent.putExtra("IS_MANUFACTURE", false)
                intent.putExtra("IS_CHARITY", false)
                intent.putExtra("IS_DONATION", false)
                context.startActivity(intent)
                context.overridePendingTransition(R.anim.slide_in_from_right_to_left, R.anim.slide_out_from_right_to_left)
            }
            R.id.goToPurchaseFailed -> {
                // The error sheet reads its drawable, title and message from resource ids in its
                // arguments.
                val bottomSheet = PaymentErrorDialog()
                val bundle = Bundle()
                bundle.putInt("drawable", R.drawable.carrot_exclamation_mark_1)
                bundle.putInt("title", R.string.payment_error_title_declined)
                bundle.putInt("message", R.string.payment_error_description_declined)
                bottomSheet.setArguments(bundle)
                bottomSheet.show(supportFragmentManager, "error_view")
            }
            R.id.item_browse -> {
                val startPage = AppSettings.browseStartPage
                val fragment = BrowseFragment().apply {
                    arguments = Bundle().apply {
                        putInt("STARTPAGE", startPage)
                    }
                }
                switchFragment(fragment, R.id.item_browse)
            }
            R.id.item_discover -> {
                switchFragment(DiscoverFragment(), R.id.item_discover)
            }
            R.id.item_favourites -> {
                switchFragment(FragmentFavorites(), R.id.item_favourites)
            }
            R.id.item_manufacturer -> {
                // Opening the manufacturer tab this way sets a fixed marker string as the pending
                // delivery location.
                viewModel.pendingDeliveryLocation = "Navigation "
                switchFragment(ManufacturerFragment(), R.id.item_manufacturer)
            }
            R.id.item_more -> {
                switchFragment(MoreFragment(), R.id.item_more)
            }
            R.id.item_my_store -> {
                // An existing My Store fragment found by the "MY_STORE" tag is reused, and a new
                // one is made only when none exists.
                val fragment = navigator.findFragment("MY_STORE") as BaseBindingFragment?
                    ?: MyStoreFragment.newInstance(viewModel.browseRepository.repositoryData.myStoreUrl)

                switchFragment(fragment, R.id.item_my_store)
            }
            else -> {
                if (AppSettings.settings.getBoolean("isBusinessMode", false)) {
                    switchFragment(
                        MyStoreFragment.newInstance(viewModel.browseRepository.repositoryData.myStoreUrl),
                        R.id.item_my_store
                    )
                } else {
                    switchFragment(DiscoverFragment(), R.id.item_discover)
                }
            }
        }

        popupManager.hideAll(binding!!)
        binding!!.manufacturerToolTip.visibility = View.GONE
    }

    /**
     * Handles fragment switches in the FragmentManager
     *
     * @param newFragment The new fragment
     * @param menuItemId The bottom navigation item to mark as selected
     */
    private fun switchFragment(newFragment: BaseBindingFragment, menuItemId: Int) {
        // Checking a menu item only marks it in the bar and does not call the selection listener
        // again. A null result, an id missing from the current menu, skips the check.
        navigator.showFragment(newFragment)
        // selecting menu item
        binding!!.bottomNavigationBar.menu.findItem(menuItemId)?.run {
            isChecked = true
        }
    }

    fun hideAlertBanner() {
        // The flag drops first, so getBottomNavHeight leaves out the banner at once, and the
        // running banner job is cancelled.
        bannerVisible.value = false
        popupJob?.cancel()
        popupJob = null
        binding!!.alertBanner.clearAnimation()
        // The banner fades out and slides down by its own height over 500 ms, then becomes GONE
        // when the animation ends.
        binding!!.alertBanner.animate()
            .alpha(0F)
            .translationY(binding!!.alertBanner.height.toFloat())
            .setDuration(500)
            .setInterpolator(AccelerateInterpolator())
            .setListener(
                AnimatorCallbacks(
                    onEnd = {
                        binding?.alertBanner?.visibility = View.GONE
                    },
                )
            )
            .start()
    }

    override fun updateFavouritesIcon(hasActiveFavoritesForSale: Boolean) {
        val favouritesItem = binding!!.bottomNavigationBar.menu.findItem(R.id.item_favourites)
        // The dot icon marks favourites that are on sale.
        val drawable = if (hasActiveFavoritesForSale) {
            ResourcesCompat.getDrawable(resources, R.drawable.ic_favorites_dot, null)
        } else {
            ResourcesCompat.getDrawable(resources, R.drawable.ic_favorites, null)
        }
        favouritesItem.icon = drawable

        val currentTimeMillis = System.currentTimeMillis()
        if (hasActiveFavoritesForSale) {
            // With a stored time of 0, the first check always passes. After that, the tooltip
            // returns only once seven days have passed, and only on the discover page.
            val hideOverLayTime = currentTimeMillis -
                AppSettings.userSettings.getLong("${AppSettings.currentUserId}_favoritesForSaleOverlayShown", 0L)
            if (hideOverLayTime > TimeUnit.DAYS.toMillis(7L)) {
                if (navigator.currentFragment() is DiscoverFragment) {
                    popupManager.showNow(FavoritesForSalePopup(), viewModel.canShowPopup())
                }
            }
        }
    }

    private fun updateManufacturerTab(hasConsumerFeature: Boolean) {
        // In consumer mode the tab's visibility follows the repository flag, and a repository
        // callback later re-applies it from showManufacturerItems and redraws the icon. Business
        // mode drops the callback.
        if (hasConsumerFeature) {
            showManufacturerItems = viewModel.browseRepository.repositoryData.showManufacturerItems
            val manufacturerItem: MenuItem = binding!!.bottomNavigationBar.menu.findItem(R.id.item_manufacturer)
            manufacturerItem.isVisible = showManufacturerItems
            if (showManufacturerItems) updateManufacturerIcon()

            viewModel.browseRepository.onManufacturerSupplyChanged = {
                manufacturerItem.isVisible = showManufacturerItems
                updateManufacturerIcon()
            }
        } else {
            showManufacturerItems = false
            viewModel.browseRepository.onManufacturerSupplyChanged = null
        }

        // Both modes then leave the manufacturer page if the tab is gone and report the new
        // delivery availability.
        navigateToDiscoverIfNeeded()

        updateUserAttributes()
    }

    private fun navigateToDiscoverIfNeeded() {
        // No fragment exists yet during the first setBusinessMode call in onCreate, so the
        // redirect is skipped until a page has been shown.
        if (supportFragmentManager.fragments.isNotEmpty()) {
            if (navigator.currentFragment() is ManufacturerFragment && !showManufacturerItems) {
                showDestination(Destination.DISCOVER, null)
            }
        }
    }

    private fun updateUserAttributes() {
        // The only attribute sent is DELIVERY_AVAILABLE, set from showManufacturerItems.
        val userAttribute: Map<UserAttribute, Any?> = mapOf(UserAttribute.DELIVERY_AVAILABLE to showManufacturerItems)
        viewModel.sendUserAttributes(userAttribute)
    }

    // Prompt only if not already seen today
    fun maybeShowManufacturerPopup() {
        if (ViewHelpers.hasItems(viewModel.browseRepository.repositoryData.newManufacturerItemsForUser) &&
            navigator.currentFragment() is DiscoverFragment
        ) {
            val hideOverLayTime = System.currentTimeMillis() -
                AppSettings.userSettings.getLong("${AppSettings.currentUserId}_mnuNewItemsShownMillis", 0L)
            // 86,400,000 ms is 24 hours, measured from the last showing rather than from midnight.
            // A tooltip shown at 23:00 can show again at 23:00 the next day.
            if (hideOverLayTime > 86400000L) {
                popupManager.showNow(NewManufacturerItemsPopup(), viewModel.canShowPopup())
            }
        }
    }

    private fun updateManufacturerIcon() {
        val manufacturerItem = binding!!.bottomNavigationBar.menu.findItem(R.id.item_manufacturer)
        // The dot icon marks manufacturer supply that is available.
        val drawable = if (viewModel.browseRepository.repositoryData.isManufacturerSupplyAvailable) {
            ResourcesCompat.getDrawable(resources, R.drawable.ic_delivery_dot, null)
        } else {
            ResourcesCompat.getDrawable(resources, R.drawable.ic_delivery, null)
        }
        manufacturerItem.icon = drawable
    }

    fun queueVoucherPopup(vouchers: List<*>) {
        // A voucher popup is queued only when the list has items, but queued popups are asked to
        // show every time, even for an empty list.
        if (ViewHelpers.hasItems(vouchers)) {
            popupManager.enqueue(VoucherPopup(vouchers))
        }
        popupManager.showQueued("end voucher", viewModel.canShowPopup())
    }
}
