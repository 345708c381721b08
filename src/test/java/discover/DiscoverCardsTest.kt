/*
 * Drives the main screen's discover tab under Robolectric against the backend that TestGraph runs,
 * one test per kind of card. Each test first builds a TestGraph. open stores a location and radius
 * in AppPreferences, starts MainActivity on the discover destination, and waits until the adapter
 * holds a row its predicate picks. card then scrolls to a row, lays the list out and returns that
 * row's view. Taps are checked through the shadow activity's queue of started intents, which next
 * reads one at a time, and some tests go on to build the started screen to check what it loads.
 */
package discover

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.discover.cards.BucketCardView
import app.discover.cards.C2bReferralCardView
import app.discover.cards.CareersCardView
import app.discover.cards.DiscoverCardView
import app.discover.cards.DonationCardView
import app.discover.cards.InviteCardView
import app.discover.cards.RunnableHolderView
import app.session.AppPreferences
import app.util2.MapDestination
import com.app.tgtg.R
import com.app.tgtg.activities.donations.DonationActivity
import com.app.tgtg.activities.flashsales.item.FlashSalesItemActivity
import com.app.tgtg.activities.flashsales.list.FlashSalesListActivity
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.rating.RatingActivity
import com.app.tgtg.activities.tabdiscover.browsebuckets.BrowseBucketActivity
import com.app.tgtg.activities.tabdiscover.model.buckets.CareersRow
import com.app.tgtg.activities.tabdiscover.model.buckets.DeliveryTabBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.DonationBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.FlashSalesBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.RateOrderBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.StoreBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.StoreReferralBucket
import com.app.tgtg.activities.tabdiscover.model.buckets.UserReferralBucket
import com.app.tgtg.activities.tabmepage.userreferral.InviteFriendsActivity
import com.app.tgtg.activities.webview.WebViewActivity
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.item.response.Item
import itemview.ItemViewClickListener
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The discover tab's cards, each from the section the stand-in backend gives cause for, and their taps. */
@RunWith(RobolectricTestRunner::class)
class DiscoverCardsTest {
    /**
     * Each test assigns this before anything else, since one test builds it with a given user and
     * stop closes it after every test.
     */
    private lateinit var graph: TestGraph
    /**
     * Set by open; card, next and the assertions read it and the fragment below, so open has to
     * run before them.
     */
    private lateinit var activity: MainActivity
    private lateinit var discover: DiscoverFragment

    @After fun stop() = graph.close()

    /** The discover tab of the signed-in user near Copenhagen, else Aarhus, once a row that [shown] picks is there. */
    private fun open(aarhus: Boolean = false, shown: (Any?) -> Boolean) {
        // The place and radius are stored before the activity is built, so they are in place when
        // the tab loads its feed. Aarhus gets a 5.0 radius and Copenhagen 2.0.
        AppPreferences.setSelectedLocation(if (aarhus) "Aarhus" else "Copenhagen")
        if (aarhus) AppPreferences.setLocation(56.1572, 10.2107) else AppPreferences.setLocation(55.6761, 12.5683)
        AppPreferences.setSelectedRadius(if (aarhus) 5.0 else 2.0)
        // setup takes the activity through create, start and resume, and the DESTINATION extra
        // makes it open on the discover tab.
        activity = Robolectric.buildActivity(
            MainActivity::class.java,
            Intent(graph.context, MainActivity::class.java).putExtra("DESTINATION", MapDestination.DISCOVER),
        ).setup().get()
        // Throws ClassCastException if the navigator shows any other fragment.
        discover = activity.navigator.currentFragment() as DiscoverFragment
        // Rows arrive after the backend answers, so open returns only once one row matches.
        graph.waitFor { discover.adapter.rows.any(shown) }
    }

    /**
     * Measures and lays the list out at 1080 by 1920, so that findViewHolderForAdapterPosition has
     * bound holders to return. Passed as plain ints, the specs carry mode UNSPECIFIED with sizes
     * 1080 and 1920.
     */
    private fun RecyclerView.laidOut() = apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }

    /** The card of the first row that [shown] picks, scrolled to. */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> card(shown: (Any?) -> Boolean): T {
        // Gives -1 when no row matches. open waited only for its own predicate, so a row picked
        // here with another predicate may be missing, and the !! below then throws.
        val index = discover.adapter.rows.indexOfFirst(shown)
        // Scrolling first brings the row into the laid-out window, so that a holder exists for it
        // once laidOut has run.
        discover.list.scrollToPosition(index)
        val holder = discover.list.laidOut().findViewHolderForAdapterPosition(index)!!
        // Cards inside a SectionHolder sit as the first child of its frame, so that child is
        // returned; for any other holder it is the itemView. T is erased, so a wrong type argument
        // fails at the caller's first use of the card.
        return ((holder as? DiscoverSectionsAdapter.SectionHolder)?.frame?.getChildAt(0) ?: holder.itemView) as T
    }

    /**
     * Pops the next intent started from the activity, so each call returns a later one, or null
     * once none are left.
     */
    private fun next() = shadowOf(activity).nextStartedActivity

    /**
     * Collects the text of every TextView below this view, depth first. Only ViewGroups are
     * searched into, and any other view adds nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun aUserWithACollectedUnratedOrderRatesItFromTheCardAndTheMainScreenTakesTheRatingsAnswer() {
        graph = TestGraph()
        open { it is RateOrderBucket }
        // This card is an ItemViewClickListener view that has rating buttons.
        val card = card<ItemViewClickListener> { it is RateOrderBucket }
        assertTrue("How was your order?" in card.texts())
        // ratingViews[3] is the fourth score, and it arrives in the RatingActivity intent as
        // rating 4.
        card.ratingViews[3].performClick()
        // The rating screen is started for a result, so it is taken from the for-result queue
        // together with its request code.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(128, started.requestCode)
        assertEquals(RatingActivity::class.java.name, started.intent.component!!.className)
        assertEquals(4, started.intent.getIntExtra("rating", 0))
        // 9003 is the collected, unrated order that the backend holds for this user.
        assertEquals("9003", (started.intent.getSerializableExtra("order") as Order).orderId)
        // Once a score is picked, the card's score views stop taking taps.
        assertFalse(card.ratingViews[0].isClickable)

        // The answer that the food was not fresh is thanked for on the main screen.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("FOOD_NOT_FRESH", true))
        // receiveResult delivers the answer as if RatingActivity had finished. The wait ends once
        // the thank-you string appears among the window's TextViews.
        graph.waitFor { activity.getString(R.string.food_not_fresh_feedback) in activity.window.decorView.texts() }
    }

    @Test
    fun theCareersCardShowsAndIsDismissed() {
        graph = TestGraph()
        open { it is CareersRow }
        val card = card<CareersCardView> { it is CareersRow }
        assertEquals("Join our team", card.findViewById<TextView>(R.id.careersTitle).text)
        // Closing the card drops its row from the adapter and turns job applications off in the
        // user repository, and both are checked below.
        card.findViewById<View>(R.id.careersClose).performClick()
        assertTrue(discover.adapter.rows.none { it is CareersRow })
        assertFalse(graph.userRepository.isJobApplicationEnabled())
    }

    @Test
    fun theDeliveryCardOpensTheDeliveryTabAndTheDonationCardTheDonationScreen() {
        graph = TestGraph()
        // In Aarhus the feed holds both a delivery card and a donation card. The wait is on the
        // donation row, and the delivery row has to be there by then too.
        open(aarhus = true) { it is DonationBucket }
        // The delivery card restarts MainActivity with DESTINATION set to MANUFACTURER, so it
        // opens the delivery tab.
        card<DiscoverCardView> { it is DeliveryTabBucket }.performClick()
        val delivery = next()
        assertEquals(MainActivity::class.java.name, delivery.component!!.className)
        assertEquals(MapDestination.MANUFACTURER, delivery.getSerializableExtra("DESTINATION"))

        card<DonationCardView> { it is DonationBucket }.performClick()
        val donation = next()
        assertEquals(DonationActivity::class.java.name, donation.component!!.className)
        // The started intent is built into a DonationActivity to check what it loads. The title is
        // filled in after the load, hence the wait.
        val screen = Robolectric.buildActivity(DonationActivity::class.java, donation).setup().get()
        graph.waitFor { screen.binding.titleEnd.text.isNotEmpty() }
        assertEquals("Salad box", screen.binding.titleEnd.text.toString())
    }

    @Test
    fun aBucketCardOpensTheBucketScreenWithItsItemsAndARowOpensItsItem() {
        graph = TestGraph()
        open { it is StoreBucket }
        // Read before the tap, so that the bucket screen's items can be compared with the bucket's
        // own, in order.
        val bucket = (discover.adapter.rows.first { it is StoreBucket } as StoreBucket).bucket
        card<BucketCardView> { it is StoreBucket }.performClick()
        val started = next()
        assertEquals(BrowseBucketActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(BrowseBucketActivity::class.java, started).setup().get()
        assertEquals("Shops nearby", screen.title)
        val shown = (screen.list.adapter as DiscoverSectionsAdapter.ItemsAdapter).items
        // The ids 703, 701, 705 are not in ascending order, so the screen keeps the bucket's order
        // rather than sorting.
        assertEquals(listOf("703", "701", "705"), shown.map { it.information.itemId })
        assertEquals(bucket.items!!.map { it.information.itemId }, shown.map { it.information.itemId })
        // Position 1 is item 701, which the started ItemViewActivity intent carries as item_id.
        screen.list.laidOut().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The item is started from the bucket screen, so that screen's shadow holds the intent,
        // not MainActivity's.
        val item = shadowOf(screen).nextStartedActivity
        assertEquals(ItemViewActivity::class.java.name, item.component!!.className)
        assertEquals("701", item.getStringExtra("item_id"))
    }

    @Test
    fun theStoreReferralAndInviteCardsOpenTheirScreens() {
        // A user with a store referral link, whose invite's share-by date has passed.
        graph = TestGraph("ben@example.com")
        // The user's record in the backend is edited in place: mobileUserReferral is replaced by
        // one whose share-by time has passed. refresh then loads the record into the user
        // repository before the tab opens.
        val users = graph.support.backend.users
        users["1002"] = JsonObject(users["1002"]!! + ("mobileUserReferral" to Json.parseToJsonElement(
            """{"userReferralShareByDateUtc": "2020-01-01T00:00:00Z"}"""
        )))
        // getOrThrow makes a failed refresh fail the test here, instead of leaving the old user in
        // place.
        runBlocking { graph.userRepository.refresh().getOrThrow() }
        // The wait is on the invite row, and the store referral row has to be in the feed as well.
        open { it is UserReferralBucket }
        card<C2bReferralCardView> { it is StoreReferralBucket }.performClick()
        val web = next()
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        // The store referral card opens its link in WebViewActivity under the URL extra.
        assertEquals("http://localhost/store-referral", web.getStringExtra("URL"))

        card<InviteCardView> { it is UserReferralBucket }.performClick()
        val invite = next()
        assertEquals(InviteFriendsActivity::class.java.name, invite.component!!.className)
        // openedFrom tells the invite screen that discover opened it.
        assertEquals("Discover", invite.getStringExtra("openedFrom"))
    }

    @Test
    fun theFlashSalesCardOpensItsListWhoseRowOpensTheFlashSalesItemAndWhoseBackCloses() {
        graph = TestGraph()
        open(aarhus = true) { it is FlashSalesBucket }
        // The flash sales card is a RunnableHolderView, and tapping it starts
        // FlashSalesListActivity.
        card<RunnableHolderView> { it is FlashSalesBucket }.performClick()
        val started = next()
        assertEquals(FlashSalesListActivity::class.java.name, started.component!!.className)
        val list = Robolectric.buildActivity(FlashSalesListActivity::class.java, started).setup().get()
        // This is the list screen's own RecyclerView, laid out so that its single row gets a
        // holder.
        val rows = list.list.laidOut()
        assertEquals(listOf("711"), (rows.adapter as DiscoverSectionsAdapter.ItemsAdapter).items.map { it.information.itemId })
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The item screen is started for a result with request code 132, and from the list screen,
        // not from MainActivity.
        val item = shadowOf(list).nextStartedActivityForResult
        assertEquals(132, item.requestCode)
        assertEquals(FlashSalesItemActivity::class.java.name, item.intent.component!!.className)
        // The whole Item travels as a Serializable under SeltaRiaItem, not just its id.
        assertEquals("711", (item.intent.getSerializableExtra("SeltaRiaItem") as Item).information.itemId)
        // The back button only finishes the list screen.
        list.findViewById<View>(R.id.flashSalesBack).performClick()
        assertTrue(list.isFinishing)
    }
}
