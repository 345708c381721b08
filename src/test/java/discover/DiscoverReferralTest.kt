/*
 * Checks the referral cards on discover for the user this graph is built with. One is the invite
 * card, which opens the invite-friends screen. The other is the loyalty row that an accepted
 * referral with one unused coupon brings, and it goes when tapped. Both tests start MainActivity
 * on the discover destination, wait for rows, and lay the list out at 1080 by 1920 before looking
 * up view holders.
 */
package discover

import android.content.Intent
import app.session.AppPreferences
import app.util2.MapDestination
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.favorites.UserReferralCardView
import com.app.tgtg.activities.tabdiscover.model.buckets.UserReferralBucket
import orders.TestGraph
import org.junit.After
import app.ui.discover.LoyaltyAction
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.app.tgtg.activities.tabmepage.userreferral.InviteFriendsActivity

@RunWith(RobolectricTestRunner::class)
class DiscoverReferralTest {
    /** A user with an invite to share. */
    private val graph = TestGraph("cleo@example.com")

    @After fun stop() = graph.close()

    @Test
    fun aUserWithAnInviteToShareGetsTheReferralCardOnDiscover() {
        AppPreferences.setSelectedLocation("Copenhagen")
        AppPreferences.setLocation(55.6761, 12.5683)
        AppPreferences.setSelectedRadius(2.0)
        val activity = Robolectric.buildActivity(
            MainActivity::class.java,
            Intent(graph.context, MainActivity::class.java).putExtra("DESTINATION", MapDestination.DISCOVER),
        ).setup().get()
        val discover = activity.navigator.currentFragment() as DiscoverFragment
        // The invite row arrives with the feed, so the test waits for that row itself, not just
        // for any rows.
        graph.waitFor { discover.adapter.rows.any { it is UserReferralBucket } }
        val index = discover.adapter.rows.indexOfFirst { it is UserReferralBucket }
        discover.list.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        val card = discover.list.findViewHolderForAdapterPosition(index)!!.itemView as UserReferralCardView
        // Only the end of the text is checked, so the time-left figure in front of it may vary.
        assertTrue(card.binding.tvReferralTimeLeft.text.endsWith("left to share your invite"))
        // A tap opens the invite-friends screen, telling it that discover opened it.
        card.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(InviteFriendsActivity::class.java.name, next.component!!.className)
        assertEquals("Discover", next.getStringExtra("openedFrom"))
    }

    @Test
    fun anAcceptedReferralWithOneCouponLeftShowsTheLoyaltyCardUntilItIsTappedAway() {
        val users = graph.support.backend.users
        // The user's record in the backend gets an accepted referral with three coupons, one of
        // them unused. refresh loads it before the screen opens.
        users["1003"] = JsonObject(users["1003"]!! + ("mobileUserReferral" to Json.parseToJsonElement(
            """{"userReferralAcceptanceState": "ACCEPTED", "userReferralUnusedCoupons": 1, "userReferralCoupons": ["A", "B", "C"]}"""
        )))
        runBlocking { graph.userRepository.refresh().getOrThrow() }
        AppPreferences.setSelectedLocation("Copenhagen")
        AppPreferences.setLocation(55.6761, 12.5683)
        val activity = Robolectric.buildActivity(
            MainActivity::class.java,
            Intent(graph.context, MainActivity::class.java).putExtra("DESTINATION", MapDestination.DISCOVER),
        ).setup().get()
        val discover = activity.navigator.currentFragment() as DiscoverFragment
        graph.waitFor { discover.adapter.rows.size > 1 }
        // The loyalty row is a Pair of THREE_COUPON_REFERRAL and 2, placed right after the first
        // row. The 2 is what this record of three coupons, one unused, is expected to give.
        assertEquals(LoyaltyAction.THREE_COUPON_REFERRAL to 2, discover.adapter.rows[1])
        discover.list.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        discover.list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // A tap on the row removes every Pair row from the adapter.
        assertTrue(discover.adapter.rows.none { it is Pair<*, *> })
    }
}
