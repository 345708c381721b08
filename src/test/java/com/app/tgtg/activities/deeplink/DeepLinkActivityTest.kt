/*
 * Robolectric tests of how the deep link screens route incoming VIEW intents. Each test opens an
 * activity on a link through open(), which builds, sets up and returns it. The test then reads the
 * next started activity from its shadow and checks whether the screen is finishing. The partner
 * login test first asks the backend for an email login and takes the link token from the last
 * backend log line, so the link it opens refers to a login that is really waiting. The tracking
 * test runs a local HTTP server that answers with a redirect to an app link. The shared
 * ApiTestSupport is closed after each test.
 */
package com.app.tgtg.activities.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import api.ApiTestSupport
import app.links.DeepLinkPayload
import app.session.AppPreferences
import com.app.tgtg.activities.donations.DonationActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.login.SplashActivity
import com.app.tgtg.model.remote.user.requests.EmailAuthenticateRequest
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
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
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class DeepLinkActivityTest {
    private val support = ApiTestSupport()

    @After fun stop() = support.close()

    /**
     * Builds the screen with an ACTION_VIEW intent that carries the link as its data. The screen
     * defaults to DeepLinkActivity.
     */
    private fun open(link: String, screen: Class<out Activity> = DeepLinkActivity::class.java) =
        Robolectric.buildActivity(screen, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()

    @Test
    fun aPartnerLoginLinkSignsInOnlyWhileThePartnerLoginIsOngoing() {
        // The partner's page hands on the link token of a login that the backend has waiting.
        runBlocking { support.api.authenticateByEmail(EmailAuthenticateRequest("ana@example.com")) }
        // The backend logs the pending login with its token in parentheses. The group captures
        // everything up to the closing parenthesis.
        val token = Regex("link token ([^)]+)").find(support.backend.log.last())!!.groupValues[1]
        val link = "surplusapp://partnerlogin?token=$token&userId=1001"
        // Without the partnerLoginOngoing flag the link is ignored: the screen stays open and
        // starts nothing.
        val idle = open(link)
        assertFalse(idle.isFinishing)
        assertNull(shadowOf(idle).nextStartedActivity)

        // commit() writes the flag synchronously, so the next screen sees it as soon as it reads
        // the settings.
        AppPreferences.appsettings.edit().putBoolean("partnerLoginOngoing", true).commit()
        val ongoing = open(link)
        // The flag is cleared before the login, so the same link cannot log in twice.
        assertFalse(AppPreferences.appsettings.getBoolean("partnerLoginOngoing", true))
        // The login completes off the main thread, so the test polls for the screen to close
        // before it checks the session.
        support.waitFor { ongoing.isFinishing }
        assertTrue(support.auth.isAuthenticated())
    }

    @Test
    fun paymentAndDonationReturnsGoToTheirScreensAndPushLinksToTheSplash() {
        // A payment return is forwarded to the item screen with its redirectResult kept, and the
        // link screen closes.
        val payment = open("adyencheckout://com.app.tgtg.itemview?redirectResult=r-1")
        val item = shadowOf(payment).nextStartedActivity
        assertEquals(ItemViewActivity::class.java.name, item.component!!.className)
        assertEquals("r-1", item.data!!.getQueryParameter("redirectResult"))
        assertTrue(payment.isFinishing)

        // A return on another host goes to the donation screen instead.
        val donation = shadowOf(open("adyencheckout://donation.example?redirectResult=r-2")).nextStartedActivity
        assertEquals(DonationActivity::class.java.name, donation.component!!.className)

        // A push link becomes a payload for the splash. The path names the target, value becomes
        // the id, and any other query parameters are carried in parameters.
        val push = open("surplusapp://receiptsdetails?value=o-1&campaign_id=c-9")
        val splash = shadowOf(push).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        // The splash starts with a cleared task, so it replaces the stack that was open.
        assertTrue(splash.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        val payload = splash.getParcelableExtra<DeepLinkPayload>("DeepLinkPayload")!!
        assertEquals(DeepLinkPayload("receiptsdetails", "o-1", parameters = hashMapOf("campaign_id" to "c-9")), payload)

        // A web link of another kind goes to the splash without its payload.
        val web = open("https://links.example/receiptsdetails?value=o-1")
        assertNull(shadowOf(web).nextStartedActivity.getParcelableExtra<DeepLinkPayload>("DeepLinkPayload"))
        assertTrue(web.isFinishing)
    }

    @Test
    fun aTrackingLinkIsFollowedToTheAppLinkItRedirectsTo() {
        val clicks = mutableListOf<String>()
        // Port 0 lets the system choose a free loopback port. The handler records each request
        // path and answers 302 with a Location of the app link and no body (a length of -1).
        val tracker = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") {
                clicks += it.requestURI.path
                it.responseHeaders.add("Location", "surplusapp://me")
                it.sendResponseHeaders(302, -1)
                it.close()
            }
            start()
        }
        try {
            // The port is read back from the server's bound address.
            val tracking = open("http://localhost:${tracker.address.port}/c/42", TrackDeepLinkActivity::class.java)
            support.waitFor { tracking.isFinishing }
            val next = shadowOf(tracking).nextStartedActivity
            assertEquals(DeepLinkActivity::class.java.name, next.component!!.className)
            assertEquals(Uri.parse("surplusapp://me"), next.data)
            // Exactly one request reached the server, and it was for the link's own path.
            assertEquals(listOf("/c/42"), clicks)
        } finally {
            // Stopped with no delay, in finally, so the server closes even when an assertion
            // fails.
            tracker.stop(0)
        }
    }
}
