/*
 * Checks where the splash sends the app: login, the main screen with a chosen tab, a pending
 * payment's item, a receipt, or a bucket reached through a deep link. route() builds the splash,
 * runs the main looper until it has started a screen and returns that intent, so each test only
 * reads its component and extras. Tests set the state first (sign-in, a left payment, saved flags)
 * and then route. Extras are read with the opposite default, so a missing extra fails its check.
 */
package com.app.tgtg.activities.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import api.ApiTestSupport
import app.deeplink.SplashDeeplinkHandler
import app.links.DeepLinkPayload
import app.session.AppPreferences
import app.session.PendingPayment
import app.util2.MapDestination
import com.app.tgtg.R
import com.app.tgtg.activities.deeplink.DeepLinkActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketActivity
import discover.DiscoverSectionsAdapter
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val support = ApiTestSupport()

    @After fun stop() = support.close()

    /** Starts the splash with [intent] and waits for the screen it goes to. */
    private fun route(intent: Intent = launcher()): Pair<SplashActivity, Intent> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // The splash may start its next screen only after background work, so the loop idles the
        // main looper every 20 ms and fails after 10 seconds.
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(splash).peekNextStartedActivity() == null) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "the splash went nowhere" }
            Thread.sleep(20)
        }
        // Pops the intent, so the next route() sees only what its own splash starts.
        return splash to shadowOf(splash).nextStartedActivity
    }

    private fun launcher() = support.context.packageManager.getLaunchIntentForPackage(support.context.packageName)!!

    private fun link(payload: DeepLinkPayload) =
        Intent(support.context, SplashActivity::class.java).putExtra("DeepLinkPayload", payload)

    private fun Intent.opens(screen: Class<out Activity>) = assertEquals(screen.name, component!!.className)

    /**
     * Saves a pending payment for item i-7 as JSON, dated minutesAgo before now; commit() writes
     * it before the splash reads it.
     */
    private fun leavePayment(minutesAgo: Long) = AppPreferences.appsettings.edit().putString("pendingPayment", Json.encodeToString(
        PendingPayment.serializer(),
        PendingPayment("i-7", "adyencheckout://com.app.tgtg.itemview", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(minutesAgo)),
    )).commit()

    @Test
    fun theLauncherGoesToLoginWithoutAnAccountAndToTheMainScreenSignedIn() {
        val (splash, next) = route()
        // The launcher intent resolves to the splash itself.
        assertEquals(SplashActivity::class.java.name, launcher().component!!.className)
        next.opens(LoginActivity::class.java)
        assertTrue(next.getBooleanExtra("FIRST_RUN", false))
        assertTrue(splash.isFinishing)

        support.signIn()
        val (_, main) = route()
        main.opens(MainActivity::class.java)
        // The default is true, so the check passes only if the extra is present and false.
        assertFalse(main.getBooleanExtra("SHOULD_LOOK_FOR_UPDATE", true))
    }

    @Test
    fun aPaymentLeftLessThanTwelveMinutesAgoReopensItsItem() {
        support.signIn()
        // The test's name puts the cut-off at twelve minutes: 11 minutes reopens the item with the
        // payment flow, 13 minutes goes to the main screen.
        leavePayment(minutesAgo = 11)
        val (_, item) = route()
        item.opens(ItemViewActivity::class.java)
        assertEquals("i-7", item.getStringExtra("item_id"))
        assertTrue(item.getBooleanExtra("resumePaymentFlow", false))

        leavePayment(minutesAgo = 13)
        route().second.opens(MainActivity::class.java)
    }

    @Test
    fun eachLinkTypeRoutesToItsScreen() {
        support.signIn()
        val (receiptSplash, receipt) = route(link(DeepLinkPayload("receiptsdetails", "o-1")))
        receipt.opens(OrderActivity::class.java)
        assertEquals("o-1", receipt.getStringExtra("ORDERID"))
        // The true default means the extra must be set to false.
        assertFalse(receipt.getBooleanExtra("from_rating_notification", true))
        assertTrue(receiptSplash.isFinishing)

        // The widget source adds FROM_WIDGET on top of the favourites tab.
        val favourites = route(link(DeepLinkPayload("storesfavorites", source = "widget"))).second
        favourites.opens(MainActivity::class.java)
        assertEquals(MapDestination.FAVORITES, favourites.getSerializableExtra("DESTINATION"))
        assertTrue(favourites.getBooleanExtra("FROM_WIDGET", false))

        assertEquals(MapDestination.MORE, route(link(DeepLinkPayload("me"))).second.getSerializableExtra("DESTINATION"))

        // A notification whose destination is the favourites opens that tab.
        val (notificationSplash, notified) = route(Intent(support.context, SplashActivity::class.java).putExtra("destination", "favorites"))
        assertEquals(MapDestination.FAVORITES, notified.getSerializableExtra("DESTINATION"))
        assertTrue(notificationSplash.isFinishing)

        // A type this version does not know opens the main screen, which looks for an update.
        val unknown = route(link(DeepLinkPayload("teleport"))).second
        unknown.opens(MainActivity::class.java)
        assertTrue(unknown.getBooleanExtra("SHOULD_LOOK_FOR_UPDATE", false))
    }

    @Test
    fun aBucketLinkOpensThatBucketsItemsUnderItsTitle() {
        support.signIn()
        AppPreferences.setSelectedLocation("Copenhagen")
        AppPreferences.setLocation(55.6761, 12.5683)
        AppPreferences.setSelectedRadius(2.0)
        // A view intent for the bucket link goes to DeepLinkActivity first, and the intent it
        // starts is passed to the splash.
        val received = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("surplusapp://discover/bucket?value=Nearby"))).setup().get()
        val bucket = route(shadowOf(received).nextStartedActivity).second
        bucket.opens(BrowseBucketActivity::class.java)
        val screen = Robolectric.buildActivity(BrowseBucketActivity::class.java, bucket).setup().get()
        support.waitFor { screen.title == "Nearby" }
        // The items come in the order the backend gives for this bucket around Copenhagen with a 2
        // km radius.
        assertEquals(listOf("703", "704", "701", "705", "706"), (screen.list.adapter as DiscoverSectionsAdapter.ItemsAdapter).items.map { it.information.itemId })

        // A bucket that the backend does not know leaves the list empty and says that it failed.
        val unknown = Robolectric.buildActivity(BrowseBucketActivity::class.java, Intent(bucket).putExtra("FILLER_TYPE", "Teleport")).setup().get()
        support.waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(unknown.getString(R.string.generic_err_undefined_error), ShadowToast.getTextOfLatestToast())
        assertEquals(0, unknown.list.adapter!!.itemCount)
    }

    @Test
    fun aCampaignCodeFromALinkIsKeptOnlyWithoutAValidToken() {
        // An anonymous subclass gives a dynamic link carrying the campaign code SPRING.
        val dynamicLink = object : PendingDynamicLinkData("https://links.example/campaigncode?value=SPRING", 0, 0L, null) {}
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher()).setup().get()
        // The handler is called directly, with no real link service involved.
        SplashDeeplinkHandler(splash, 0).invoke(dynamicLink)
        assertEquals("SPRING", AppPreferences.appsettings.getString("deeplink_voucher_code", null))

        // The code is cleared before signing in, so the second call is judged on its own.
        AppPreferences.appsettings.edit().remove("deeplink_voucher_code").commit()
        support.signIn()
        SplashDeeplinkHandler(splash, 0).invoke(dynamicLink)
        assertNull(AppPreferences.appsettings.getString("deeplink_voucher_code", null))
    }

    @Test
    fun aFailedLoginResetsTheLoginAndReturnsToLoginWithItsMessage() {
        AppPreferences.appsettings.edit().putString("currentPollingId", "p-1")
            .putBoolean("partnerLoginOngoing", true).putBoolean("emailSignupOngoing", true).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher()).setup().get()
        // Posting the failure on the main thread makes the splash act at once, so the intents and
        // settings are read without waiting.
        splash.viewModel.loginFailed.value = R.string.generic_error_unable_to_connect_to_internet_please_try_again_later

        val login = shadowOf(splash).nextStartedActivity
        login.opens(LoginActivity::class.java)
        assertFalse(login.getBooleanExtra("FIRST_RUN", true))
        assertEquals(splash.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later), ShadowToast.getTextOfLatestToast())
        // The polling id and both ongoing flags are cleared; the defaults are the opposite values,
        // so only a real reset passes.
        assertNull(AppPreferences.appsettings.getString("currentPollingId", null))
        assertFalse(AppPreferences.appsettings.getBoolean("partnerLoginOngoing", true))
        assertFalse(AppPreferences.appsettings.getBoolean("emailSignupOngoing", true))
        assertTrue(splash.isFinishing)
    }
}
