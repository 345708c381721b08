/*
 * Robolectric tests that drive MainActivity through its launch intent, its lifecycle controller,
 * its view model flows and its popup manager, then read back the bottom bar, the tooltip, the
 * alert banner and the current popup. Each test starts signed in through ApiTestSupport and closes
 * it afterwards. The open helper builds the activity from a DESTINATION extra and an optional
 * ACTION extra. Queued work is flushed with idle, which runs the main looper's due tasks, or with
 * waitFor, which polls until a condition holds. Time gates and locations are set up by writing
 * AppPreferences directly before the activity reads them.
 */
package com.app.tgtg.activities.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.core.content.res.ResourcesCompat
import api.ApiTestSupport
import app.session.AppPreferences
import app.util2.DateFormats
import app.util2.DiscoverAction
import app.util2.MapDestination
import com.app.tgtg.R
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.OrderType
import com.app.tgtg.model.remote.brief.BriefItemInfo
import com.app.tgtg.model.remote.brief.BriefOrder
import com.app.tgtg.model.remote.brief.BriefOrderChangeState
import com.app.tgtg.model.remote.brief.BriefPaymentState
import com.app.tgtg.model.remote.brief.BriefRefundOrCancelInfo
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.PickupInterval
import com.app.tgtg.model.remote.voucher.Voucher
import discover.DiscoverFragment
import app.ui.listeners.FragmentFavorites
import more.MoreFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.browse.BrowseFragment
import java.util.concurrent.TimeUnit
import popup.CollectionStateChangedPopup
import popup.CollectionTimeChangedPopup
import popup.OrderBannerPopup

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit 4 makes a new test instance for each test method, so every test gets its own support
     * object for context, sign-in and shutdown.
     */
    private val app = ApiTestSupport()

    /** Signed in. */
    @Before fun provide() {
        app.signIn()
    }

    @After fun stop() = app.close()

    /**
     * The ACTION extra is added only when action is non-null, so open(destination) leaves it
     * unset. setup() takes the activity through create, start and resume before the controller is
     * returned.
     */
    private fun open(destination: MapDestination, action: DiscoverAction? = null) = Robolectric.buildActivity(
        MainActivity::class.java,
        Intent(app.context, MainActivity::class.java).putExtra("DESTINATION", destination).apply { action?.let { putExtra("ACTION", it) } },
    ).setup()

    /**
     * Runs only the tasks that are already due on the main looper. It does not move the looper
     * clock on, so delayed posts stay queued until idleFor is called.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the main looper and the stand-in backend's calls run until [done] or 5 s pass. */
    private fun waitFor(done: () -> Boolean) {
        // The deadline uses wall-clock time because background calls run on real threads. The loop
        // flushes the looper, then sleeps 20 ms so those threads can post results. The last assert
        // fails the test if done is still false after about 5 s.
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        assertTrue(done())
    }

    /** The text of the tooltip over the bottom bar, where one shows. */
    private fun tooltip(screen: MainActivity) = screen.binding!!.tooltip.run { if (root().visibility == View.VISIBLE) tooltipText.text.toString() else "" }

    /**
     * Turns epoch millis into the UTC text form that PickupInterval takes. The !! relies on
     * DateFormats.utc returning a formatter for this thread.
     */
    private fun utc(millis: Long) = DateFormats.utc.get()!!.format(millis)

    @Test
    fun theBottomTabsSwitchFragmentsAReselectedTabDoesNothingAndTheTabSurvivesRecreation() {
        val controller = open(MapDestination.DISCOVER)
        val screen = controller.get()
        val bar = screen.binding!!.bottomNavigationBar
        assertTrue(screen.navigator.currentFragment() is DiscoverFragment)

        // The fragment swap happens only after idle lets the posted transaction run.
        bar.selectedItemId = R.id.item_favourites
        idle()
        val favourites = screen.navigator.currentFragment()
        assertTrue(favourites is FragmentFavorites)

        // Selecting the tab that is already shown must keep the same instance. That is why
        // assertSame is used here rather than a type check.
        bar.selectedItemId = R.id.item_favourites
        assertSame(favourites, screen.navigator.currentFragment())

        bar.selectedItemId = R.id.item_more
        // recreate() destroys the activity and rebuilds it from saved state. Both the More
        // fragment and the bar's selected item have to come back.
        val recreated = controller.recreate().get()
        assertTrue(recreated.navigator.currentFragment() is MoreFragment)
        assertEquals(R.id.item_more, recreated.binding!!.bottomNavigationBar.selectedItemId)
    }

    @Test
    fun theStartTabIsDiscoverAfterOnboardingElseTheDestinationElseBrowse() {
        // The FORCE_SHOW_DISCOVER action wins over the MORE destination.
        assertTrue(open(MapDestination.MORE, DiscoverAction.FORCE_SHOW_DISCOVER).get().navigator.currentFragment() is DiscoverFragment)
        assertTrue(open(MapDestination.MORE).get().navigator.currentFragment() is MoreFragment)
        // With no extras at all, the start falls back to Browse.
        val plain = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(plain.navigator.currentFragment() is BrowseFragment)
    }

    @Test
    fun theFavouritesAndDeliveryTooltipsShowOnDiscoverOnlyPastTheirTimeGates() {
        // Both gate keys are built from the current user id, so each user has their own
        // timestamps.
        val favourites = "${AppPreferences.currentUserId}_favoritesForSaleOverlayShown"
        val now = System.currentTimeMillis()
        // A last display 6 days ago keeps the favourites tooltip hidden, while 8 days ago lets it
        // show. The gate therefore lies somewhere between those two values.
        AppPreferences.userSettings.edit().putLong(favourites, now - TimeUnit.DAYS.toMillis(6)).commit()
        val shownLately = open(MapDestination.DISCOVER).get()
        // Emitting true on favoritesForSale is what makes the activity check the gate.
        shownLately.viewModel.favoritesForSale.tryEmit(true)
        idle()
        assertEquals("", tooltip(shownLately))
        AppPreferences.userSettings.edit().putLong(favourites, now - TimeUnit.DAYS.toMillis(8)).commit()
        val shownLongAgo = open(MapDestination.DISCOVER).get()
        shownLongAgo.viewModel.favoritesForSale.tryEmit(true)
        idle()
        assertEquals(shownLongAgo.getString(R.string.favorites_for_sale_tooltip), tooltip(shownLongAgo))

        val delivery = "${AppPreferences.currentUserId}_mnuNewItemsShownMillis"
        // A delivery timestamp 23 hours old keeps the tooltip hidden and 25 hours old shows it,
        // which brackets a gate near one day.
        AppPreferences.userSettings.edit().putLong(delivery, now - TimeUnit.HOURS.toMillis(23)).commit()
        val screen = open(MapDestination.DISCOVER).get()
        // A non-empty list of new manufacturer items is needed before maybeShowManufacturerPopup
        // has anything to announce.
        screen.viewModel.browseRepository.repositoryData.newManufacturerItemsForUser = listOf("m-1")
        screen.maybeShowManufacturerPopup()
        assertEquals("", tooltip(screen))
        AppPreferences.userSettings.edit().putLong(delivery, now - TimeUnit.HOURS.toMillis(25)).commit()
        // This is the same screen with a rewritten timestamp, so the second call must read the
        // preference again rather than reuse the earlier result.
        screen.maybeShowManufacturerPopup()
        assertEquals(screen.getString(R.string.mnu_main_timed_tooltip_parcel_added), tooltip(screen))
    }

    @Test
    fun businessModeSwapsTheMenuForTheStoreOne() {
        val screen = open(MapDestination.DISCOVER).get()
        // The menu is read once, before the swaps. The checks therefore pass only if
        // setBusinessMode edits this same Menu object.
        val menu = screen.binding!!.bottomNavigationBar.menu
        screen.setBusinessMode(true)
        assertNotNull(menu.findItem(R.id.item_my_store))
        assertNull(menu.findItem(R.id.item_discover))
        screen.setBusinessMode(false)
        assertNotNull(menu.findItem(R.id.item_discover))
        assertNull(menu.findItem(R.id.item_my_store))
    }

    @Test
    fun oneOrderGetsTheBannerWithItsCountdownAndSeveralTheirCount() {
        // A user without vouchers, whose voucher banner would take the same place.
        app.signIn("cleo@example.com")
        val screen = open(MapDestination.DISCOVER).get()
        val now = System.currentTimeMillis()
        // This pickup window ran from one hour ago to 30 minutes ago, so the order has already
        // ended.
        val ended = Order(orderId = "o1", storeName = "Bakery", pickupInterval = PickupInterval(utc(now - 3_600_000), utc(now - 1_800_000)))
        screen.popupManager.showNow(OrderBannerPopup(listOf(ended), null), true)
        idle()
        val banner = screen.binding!!.alertBanner
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals("Bakery", banner.binding.titleText.text.toString())
        // A single ended order shows its store name as the title and the ended-at text with its
        // end time.
        val endText = screen.getString(R.string.banner_collection_ended_at, DateFormats.formatTime(screen, ended.pickupInterval!!.intervalEnd))
        assertEquals(endText, banner.binding.messageText.text.toString())

        // A copy with a new id makes two orders, so the title becomes the count form with 2.
        val later = ended.copy(orderId = "o2")
        screen.popupManager.showNow(OrderBannerPopup(listOf(ended, later), null), true)
        idle()
        assertEquals(screen.getString(R.string.order_banner_title_orders, 2), banner.binding.titleText.text.toString())

        // The several orders' banner would hide ten minutes after their pickup ends; a voucher banner that took its place stays.
        val soon = ended.copy(orderId = "o3", pickupInterval = PickupInterval(utc(now), utc(now + 60_000)))
        screen.popupManager.showNow(OrderBannerPopup(listOf(soon, soon.copy(orderId = "o4")), null), true)
        idle()
        screen.viewModel.vouchers.value = listOf(Voucher(id = "v1"))
        // The end is at +1 minute, and the hide comes ten minutes later at +11. Advancing the
        // clock 12 minutes passes that point, yet the banner must stay because the voucher banner
        // took its place.
        shadowOf(Looper.getMainLooper()).idleFor(12, TimeUnit.MINUTES)
        assertEquals(true, screen.bannerVisible.value)
    }

    @Test
    fun vouchersFromTheViewModelBringTheVoucherBanner() {
        val screen = open(MapDestination.DISCOVER).get()
        screen.viewModel.vouchers.value = listOf(Voucher(id = "v1"))
        idle()
        assertEquals(screen.getString(R.string.active_voucher_banner_title), screen.binding!!.alertBanner.binding.titleText.text.toString())
        assertEquals(true, screen.bannerVisible.value)
        // The first voucher banner starts one banner height down, to slide in from there.
        assertEquals(screen.resources.getDimension(R.dimen.alert_banner_height), screen.binding!!.alertBanner.translationY)
    }

    @Test
    fun watchedOrdersWhoseTimeChangedBringTheirDialogButManufacturerOrdersDoNot() {
        val screen = open(MapDestination.DISCOVER).get()
        val orders = screen.viewModel.orderRepository
        val now = System.currentTimeMillis()
        // A manufacturer order is marked TIME_CHANGED but must bring no popup.
        val parcel = BriefOrder("m1", orderType = OrderType.MANUFACTURER, timeInterval = PickupInterval(utc(now), utc(now + 3_600_000)), changeState = BriefOrderChangeState.TIME_CHANGED)
        orders.ordersFlow.value = listOf(parcel)
        idle()
        assertNull(screen.popupManager.currentPopup)

        // A magic bag order with the same change state does bring CollectionTimeChangedPopup.
        val bag = BriefOrder("b1", orderType = OrderType.MAGICBAG, timeInterval = PickupInterval(utc(now), utc(now + 3_600_000)), briefItemInfo = BriefItemInfo("Bag"), changeState = BriefOrderChangeState.TIME_CHANGED)
        orders.ordersFlow.value = listOf(bag)
        idle()
        assertTrue(screen.popupManager.currentPopup is CollectionTimeChangedPopup)

        // One cancelled order beside a time change gets its own dialog after the time change's.
        screen.popupManager.onPopupDismissed()
        // The cancelled order says its money was returned, with 3 expected bank processing days.
        val refund = BriefRefundOrCancelInfo(briefPaymentState = BriefPaymentState.MONEY_RETURNED, expectedBankProcessingDays = 3)
        val cancelled = bag.copy(orderId = "b2", orderState = OrderState.REFUNDED, briefRefundOrCancelInfo = refund, changeState = BriefOrderChangeState.CANCELLED)
        // The list holds the time-changed bag again beside the cancellation. After the time-change
        // dialog is dismissed, the state-change dialog must be next.
        orders.ordersFlow.value = listOf(bag, cancelled)
        idle()
        screen.popupManager.onPopupDismissed()
        assertTrue(screen.popupManager.currentPopup is CollectionStateChangedPopup)
    }

    @Test
    fun resumingRefreshesTheUserDataRunsThePostPurchaseCheckAndDotsTheMeTabForExpiredPayments() {
        val controller = open(MapDestination.DISCOVER)
        val screen = controller.get()
        // This static flag stays set across instances until something clears it. Here it is set
        // before the resume that should consume it.
        MainActivity.needsPostPurchaseCheck = true
        screen.viewModel.browseRepository.repositoryData.hasExpiredPaymentMethods = true
        // Pausing and resuming the same activity runs its resume path a second time.
        controller.pause().resume()
        assertFalse(MainActivity.needsPostPurchaseCheck)
        // Drawables loaded separately are different objects. Equal constantState shows the Me tab
        // carries the ic_me_dot resource.
        val dot = ResourcesCompat.getDrawable(screen.resources, R.drawable.ic_me_dot, null)!!
        assertSame(dot.constantState, screen.binding!!.bottomNavigationBar.menu.findItem(R.id.item_more).icon!!.constantState)
        // The user data arrives from a background call, so the test polls for it instead of
        // asserting straight away.
        waitFor { screen.viewModel.userLiveData.value != null }
    }

    @Test
    fun theStoreResultTurnsOnBusinessModeAndReopensOnTheStoreTab() {
        val screen = open(MapDestination.DISCOVER).get()
        // onActivityResult is protected, so it is reached through reflection with isAccessible
        // set. It is called with request code 710, RESULT_OK and no data.
        MainActivity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(screen, 710, Activity.RESULT_OK, null)
        assertNotNull(screen.binding!!.bottomNavigationBar.menu.findItem(R.id.item_my_store))
        // The next started activity must be a fresh MainActivity opened on MY_STORE.
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(MapDestination.MY_STORE, next.getSerializableExtra("DESTINATION"))
    }

    @Test
    fun theLocationPermissionResultSelectsTheUsersLocationOnDiscover() {
        val screen = open(MapDestination.DISCOVER).get()
        // The selected location is reset first, so the change to "Your location" can only come
        // from the permission result.
        AppPreferences.setSelectedLocation("No selected location")
        // Request code 1 is passed with fine location granted.
        screen.onRequestPermissionsResult(1, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("Your location", AppPreferences.getSelectedLocation())
    }

    @Test
    fun withoutAPushServiceTheTokenUploadIsSkippedAndTheStartGoesOn() {
        val controller = open(MapDestination.DISCOVER, DiscoverAction.CheckForUpdate)
        // The short sleep gives background start-up work time to post before the looper is
        // flushed.
        Thread.sleep(300)
        idle()
        assertFalse(controller.get().isFinishing)
        // No pushToken is saved, yet the activity must not be finishing.
        assertEquals("", AppPreferences.appsettings.getString("pushToken", ""))
    }

    @Test
    fun theCountdownShowsTheClockPastHalfAnHourWholeMinutesBelowAndNowInTheLastMinute() {
        val screen = open(MapDestination.DISCOVER).get()
        // A start five days ahead, at 86_400_000 ms per day, selects the dated variant rather than
        // today or tomorrow.
        val start = utc(System.currentTimeMillis() + 5 * 86_400_000L)
        fun text(seconds: Long, date: Int = R.string.banner_collection_starts_at_xx_date) = screen.getCountdownText(
            seconds, start, R.string.banner_collection_starts_at_xx_today, R.string.banner_collection_starts_at_xx_tomorrow,
            date, R.string.banner_collection_starts_in, R.string.banner_collection_starts_in_one_minute,
        )
        val onDay = screen.getString(R.string.banner_collection_starts_at_xx_date, DateFormats.formatDate(screen, start), DateFormats.formatTime(screen, start))
        // At 1801 s, just over 30 minutes, the text gives the date and time.
        assertEquals(onDay, text(1801))
        // Passing -1 as the date resource yields an empty text.
        assertEquals("", text(1801, date = -1))
        // From 1800 s down, the text counts whole minutes: 1800 gives 30 and 125 gives 2.
        assertEquals(screen.getString(R.string.banner_collection_starts_in, "30"), text(1800))
        assertEquals(screen.getString(R.string.banner_collection_starts_in, "2"), text(125))
        // At 60 s, and even when the start has passed as with -5, the one-minute text shows.
        assertEquals(screen.getString(R.string.banner_collection_starts_in_one_minute), text(60))
        assertEquals(screen.getString(R.string.banner_collection_starts_in_one_minute), text(-5))
    }
}
