/*
 * Runs the Me page, its settings screens and the order list against the test backend through real
 * activities and fragments. mePage digs the MePageFragment out of MainActivity's fragment tree.
 * waitFor polls by idling the main looper until asynchronously loaded data shows up, and rows
 * reads a meList container as plain texts. Tests seed backend data before signIn so the app loads
 * it, and they reset the AppPreferences values they change.
 */
package app.mepage

import android.content.Intent
import android.os.Looper
import android.text.format.DateFormat
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import api.ApiTestSupport
import app.session.AppPreferences
import app.session.UserStore
import app.util2.DateFormats
import app.util2.MapDestination
import com.app.tgtg.R
import com.app.tgtg.activities.login.LoginActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.orderview.ManufacturerOrderActivity
import com.app.tgtg.activities.tabmepage.impact.orderList.OrderListActivity
import com.app.tgtg.activities.tabmepage.settings.SettingsActivity
import com.app.tgtg.activities.tabmepage.settings.accountdetails.profile.ProfileActivity
import com.app.tgtg.activities.tabmepage.settings.hiddenstores.HiddenStoresActivity
import com.app.tgtg.activities.tabmepage.settings.notificationsettings.NotificationSettingsActivity
import com.app.tgtg.activities.tabmepage.settings.paymentdetail.PaymentDetailActivity
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import more.MoreFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MePageTest {
    private val app = ApiTestSupport()
    @After fun stop() = app.close()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Checks for up to 5000 ms of wall time, idling the main looper and sleeping 20 ms between
     * checks. It is for conditions that one idle pass does not settle. The last assertTrue fails
     * the test if the condition still does not hold when time runs out.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        assertTrue(done())
    }

    /**
     * Casts every child of meList to TextView and returns the texts in child order; a child of any
     * other type fails the cast.
     */
    private fun rows(screen: android.app.Activity) = screen.findViewById<LinearLayout>(R.id.meList).let { list ->
        (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    /**
     * Each single() throws unless exactly one fragment matches: one MoreFragment, its one
     * NavHostFragment child, and that host's one child. An unexpected fragment tree therefore
     * fails here, not at a later assertion.
     */
    private fun mePage(): MePageFragment {
        val screen = Robolectric.buildActivity(MainActivity::class.java,
            Intent(app.context, MainActivity::class.java).putExtra("DESTINATION", MapDestination.MORE)).setup().get()
        idle()
        val host = screen.supportFragmentManager.fragments.filterIsInstance<MoreFragment>().single()
            .childFragmentManager.fragments.single() as NavHostFragment
        return host.childFragmentManager.fragments.single() as MePageFragment
    }

    @Test
    fun theMePageShowsTheImpactInKgOrLbTheCardsBusinessModeAndItsLinks() {
        // The share-by time is 76 hours ahead, formatted in UTC. 76 hours is about 3.17 days, and
        // the card body is expected to read 3 days.
        val shareBy = DateFormats.utc.get()!!.format(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(76))
        // Merges a referral block and an isBusiness flag into user 1001 before signIn, so the
        // profile the app loads already carries them.
        app.backend.users["1001"] = JsonObject(app.backend.users["1001"]!! + ("mobileUserReferral" to buildJsonObject {
            put("userReferralShareByDateUtc", shareBy)
            put("userReferralUnusedCoupons", 2)
        }) + ("isBusiness" to kotlinx.serialization.json.JsonPrimitive(true)))
        app.signIn()
        val page = mePage()
        // Three collected bags saved 37.01 GBP and 12.5 kg of CO2e, kept for the next opening.
        waitFor { page.binding.miBagsSaved.getValue() == "3" }
        assertEquals("£37.01", page.binding.miMoneySaved.getValue())
        // The loaded impact is also kept in AppPreferences. The locale checks below pass it
        // straight to setImpact to reformat it.
        assertEquals(12.5, AppPreferences.getCurrentImpact().co2eSaved, 0.0)
        // The CO2e unit follows the default locale. Canada keeps 12.5 kg. The US converts 12.5 kg
        // × 2.2046 ≈ 27.56, which is shown as 27 lb, so the pound value is cut to a whole number
        // rather than rounded to the nearest.
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.CANADA)
        page.setImpact(AppPreferences.getCurrentImpact())
        assertEquals("12.5 kg", page.binding.miCo2eSaved.getValue())
        Locale.setDefault(Locale.US)
        page.setImpact(AppPreferences.getCurrentImpact())
        assertEquals("27 lb", page.binding.miCo2eSaved.getValue())
        // Restores the saved default so later code sees the original locale.
        Locale.setDefault(locale)

        // The loyalty card with its stamps, the referral card with the days left to share.
        assertEquals(View.VISIBLE, page.binding.cvLoyaltyCard.visibility)
        assertEquals(View.VISIBLE, page.binding.cvUserReferral.visibility)
        // The days argument 3 comes from the share-by date set up at the start.
        assertEquals(page.getString(R.string.user_referral_mepage_card_body_days, 3), page.binding.cvUserReferral.cardBinding.tvBody.text.toString())

        // Links: settings, legal, the invite-friends screen from the referral card.
        page.binding.miSettings.performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(page.requireActivity()).nextStartedActivity.component!!.className)
        page.binding.cvUserReferral.cardBinding.cvVoucherLink.performClick()
        // Only the class-name suffix is checked.
        assertTrue(shadowOf(page.requireActivity()).nextStartedActivity.component!!.className.endsWith("InviteFriendsActivity"))

        // Business mode hides the consumer parts and shows the switch.
        AppPreferences.settings.edit().putBoolean("isBusinessMode", true).apply()
        page.updateBusinessMode(true)
        assertEquals(View.GONE, page.binding.miBagsSaved.visibility)
        assertEquals(View.GONE, page.binding.cvLoyaltyCard.visibility)
        assertEquals(View.GONE, page.binding.cvUserReferral.visibility)
        assertEquals(View.VISIBLE, page.binding.miSwitchMode.visibility)
        // The switch stores the consumer mode it shows.
        val store = app.graph.userStore.get() as UserStore
        // The stored settings get a business account id before the switch is clicked.
        store.storeUserSettings(store.userSettings!!.copy(businessAccount = "b-1"))
        page.binding.miSwitchMode.performClick()
        assertFalse(AppPreferences.settings.getBoolean("isBusinessMode", true))
        assertEquals(View.VISIBLE, page.binding.miBagsSaved.visibility)
        // Resets the shared preference so that business mode does not leak into other tests.
        AppPreferences.settings.edit().putBoolean("isBusinessMode", false).apply()
    }

    @Test
    fun settingsOpenWithTheirDataAndLogoutAsksThenClearsTheSession() {
        app.signIn()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Clicks a settings row, looks up the class of the activity that click queued, and builds
        // it through setup. This expects the click to have started exactly one activity.
        fun open(row: Int): android.app.Activity {
            settings.findViewById<View>(row).performClick()
            return Robolectric.buildActivity(Class.forName(shadowOf(settings).nextStartedActivity.component!!.className)
                .asSubclass(android.app.Activity::class.java)).setup().get()
        }
        val profile = open(R.id.settingsProfile) as ProfileActivity
        waitFor { rows(profile).isNotEmpty() }
        // The profile rows come in name, email, phone order.
        assertEquals(listOf("Ana Silva", "ana@example.com", "+44 7700900123"), rows(profile))
        val payment = open(R.id.settingsPaymentDetails) as PaymentDetailActivity
        // Two payment rows; the first carries the v-101 id from the backend data.
        waitFor { rows(payment).size == 2 }
        assertTrue(rows(payment)[0].contains("v-101"))
        val hidden = open(R.id.settingsHiddenStores) as HiddenStoresActivity
        waitFor { rows(hidden).isNotEmpty() }
        assertEquals(listOf("Staff Canteen", "Campus Bakery"), rows(hidden))
        // Once the hidden stores are listed, the loading view is gone.
        assertEquals(View.GONE, hidden.binding.loadingView.visibility)

        // A switched notification setting is saved on the backend and comes back on the next opening.
        val notifications = open(R.id.settingsNotifications) as NotificationSettingsActivity
        val list = notifications.findViewById<LinearLayout>(R.id.meList)
        // Three switches load; the third starts off.
        waitFor { list.childCount == 3 }
        assertFalse((list.getChildAt(2) as Switch).isChecked)
        (list.getChildAt(2) as Switch).isChecked = true
        // Setting isChecked triggers the save. The poll reads the settings back through the API
        // until the third one is enabled on the backend.
        waitFor { runBlocking { app.api.getPushNotificationSettings().getOrThrow().settings[2].enabled } }
        val again = open(R.id.settingsNotifications).findViewById<LinearLayout>(R.id.meList)
        // A newly opened settings screen loads the third switch as checked.
        waitFor { again.childCount == 3 && (again.getChildAt(2) as Switch).isChecked }

        // Logout asks first; its positive button clears the session and opens the login screen.
        settings.findViewById<View>(R.id.settingsLogout).performClick()
        // The session is still authenticated after the click, because logout waits for the popup's
        // confirmation.
        idle()
        assertTrue(app.auth.isAuthenticated())
        // The confirmation is the latest popup window; its positive button starts the logout.
        shadowOf(app.context as android.app.Application).latestPopupWindow.contentView.findViewById<Button>(R.id.btnPositive).performClick()
        // After settings finishes, the session is cleared and the login screen has been started.
        waitFor { settings.isFinishing }
        assertFalse(app.auth.isAuthenticated())
        assertEquals(LoginActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun theBagsSavedRowListsTheOrdersActiveFirstAndARowOpensItsOrderWithItsStatus() {
        app.signIn()
        val page = mePage()
        page.binding.miBagsSaved.performClick()
        // Builds the order list from the intent the click queued, so that intent's extras go
        // along.
        val orders = Robolectric.buildActivity(OrderListActivity::class.java, shadowOf(page.requireActivity()).nextStartedActivity).setup().get()
        waitFor { orders.list.adapter?.itemCount == 6 }
        // Measuring and laying out a 20000 px tall area lets all six rows exist as children at
        // once, so childCount covers every order.
        orders.list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        orders.list.layout(0, 0, 1080, 20000)
        val rows = (0 until orders.list.childCount).map { orders.list.getChildAt(it) }
        fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()
        val (active, collected, cancelled) = listOf(R.string.order_state_active, R.string.order_state_redeemed, R.string.order_state_cancelled).map(orders::getString)
        // The two active orders come first, and the rest keep a mixed state order (collected,
        // cancelled, collected, collected).
        assertEquals(listOf(active, active, collected, cancelled, collected, collected), rows.map { text(it, R.id.orderState) })
        assertEquals(listOf("Green Basket Grocer", "Morning Crumb Bakery"), rows.take(2).map { text(it, R.id.orderStoreName) })
        assertEquals(View.GONE, orders.findViewById<View>(R.id.loadingView).visibility)

        // The delivery order among them opens in the delivery order screen.
        rows[4].performClick()
        val opened = shadowOf(orders).nextStartedActivity
        assertEquals(ManufacturerOrderActivity::class.java.name, opened.component!!.className)
        assertEquals("9004", opened.getStringExtra("ORDERID"))
        // There it shows its state in the list's words and the day it was bought.
        val details = Robolectric.buildActivity(ManufacturerOrderActivity::class.java, opened).setup().get().binding.orderDetails
        // The status uses the same string as the list's collected label. The purchase date is the
        // backend's epoch-millis value, formatted with the device's medium date format.
        waitFor { details.status.text.isNotEmpty() }
        assertEquals(collected, details.status.text.toString())
        val purchased = Date(app.backend.orders["9004"]!!["purchased"]!!.jsonPrimitive.long)
        assertEquals(DateFormat.getMediumDateFormat(orders).format(purchased), details.tvProcessedDate.text.toString())
    }

    @Test
    fun withTheBackendDownTheOrdersListShowsItsErrorAndItsButtonLoadsThemAgain() {
        app.signIn()
        // The backend is down before the activity is built, so its first load fails.
        app.backend.down = true
        val orders = Robolectric.buildActivity(OrderListActivity::class.java).setup().get()
        waitFor { orders.errorView.visibility == View.VISIBLE }
        // The error view replaces the list, and the loading view is hidden.
        assertEquals(View.GONE, orders.list.visibility)
        assertEquals(View.GONE, orders.findViewById<View>(R.id.loadingView).visibility)
        app.backend.down = false
        // With the backend back up, the error button loads the orders again and the error view
        // goes away.
        orders.errorView.findViewById<Button>(R.id.btnErrorAction).performClick()
        waitFor { orders.list.adapter?.itemCount == 6 }
        assertEquals(View.GONE, orders.errorView.visibility)
    }
}
