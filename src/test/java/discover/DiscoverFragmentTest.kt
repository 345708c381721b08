/*
 * Covers the discover tab's feed, its fixed cards, the collect-now countdown, the no-location
 * error, and two parts of the search results list. Each test instance gets its own TestGraph, and
 * locate stores a location and radius before every test. open starts MainActivity on the discover
 * tab and, unless told otherwise, waits until the adapter holds more than one row. The two search
 * tests skip the activity. They drive SearchLayoutManager and DispatchLambda directly against a
 * SearchScrollState.
 */
package discover

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.discover.cards.HowDoesItWorkCard
import app.discover.cards.NotLiveHereCard
import android.graphics.drawable.ColorDrawable
import app.session.AppPreferences
import app.lambda.DispatchLambda
import app.ui.discover.SearchResultsBinding
import app.ui.discover.SearchScrollState
import app.util2.DateFormats
import com.app.tgtg.activities.main.fragments.discover.SearchLayoutManager
import itemcards.ItemCardViewHolder
import itemcards.ItemCardsAdapter
import app.util2.MapDestination
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.tabdiscover.model.buckets.HowDoesItWorkRow
import com.app.tgtg.activities.tabdiscover.model.buckets.NotLiveHereRow
import com.app.tgtg.model.remote.discover.response.DiscoverBucket
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DiscoverFragmentTest {
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh graph, which stop
     * closes.
     */
    private val graph = TestGraph()

    /** The feed is for the saved location. */
    @Before fun locate() {
        AppPreferences.setSelectedLocation("Copenhagen")
        AppPreferences.setLocation(55.6761, 12.5683)
        AppPreferences.setSelectedRadius(2.0)
    }

    @After fun stop() = graph.close()

    /**
     * Returns the activity and its discover fragment as a pair, for destructuring.
     */
    private fun open(loaded: Boolean = true): Pair<MainActivity, DiscoverFragment> {
        val activity = Robolectric.buildActivity(
            MainActivity::class.java,
            Intent(graph.context, MainActivity::class.java).putExtra("DESTINATION", MapDestination.DISCOVER),
        ).setup().get()
        val discover = activity.navigator.currentFragment() as DiscoverFragment
        // The first row comes before the feed's own rows (it is null in the loaded feed), so more
        // than one row means the feed has arrived. loaded = false skips the wait where no feed is
        // expected.
        if (loaded) graph.waitFor { discover.adapter.rows.size > 1 }
        return activity to discover
    }

    private fun RecyclerView.laidOut() = apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }

    @Test
    fun theDiscoverTabShowsTheFeedsBucketsTheHowItWorksCardGoesAndATappedItemOpensItsScreen() {
        val (activity, discover) = open()
        val rows = discover.adapter.rows
        // Expected order: a null row, the how-it-works card, then the NEARBY and COLLECT_NOW
        // buckets.
        assertNull(rows[0])
        assertTrue(rows[1] is HowDoesItWorkRow)
        assertEquals(listOf("NEARBY", "COLLECT_NOW"), rows.filterIsInstance<DiscoverBucket>().map { it.displayType })
        val list = discover.list.laidOut()

        // Position 2 is the NEARBY bucket, drawn as a carousel with its own inner RecyclerView.
        val nearby = list.findViewHolderForAdapterPosition(2) as DiscoverSectionsAdapter.CarouselHolder
        val shown = (nearby.items.adapter as DiscoverSectionsAdapter.ItemsAdapter).items
        assertEquals((rows[2] as DiscoverBucket).items!!.map { it.information.itemId }, shown.map { it.information.itemId })
        // The inner list needs its own layout pass before its first card has a holder.
        nearby.items.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ItemViewActivity::class.java.name, started.component!!.className)
        assertEquals(shown[0].information.itemId, started.getStringExtra("item_id"))

        // Position 1 holds the how-it-works card.
        val card = list.findViewHolderForAdapterPosition(1)!!.itemView as HowDoesItWorkCard
        // rows is the adapter's live list. After the close it no longer holds the card, so the
        // NEARBY bucket moves up to position 1.
        card.binding.closeBtn.performClick()
        assertTrue(AppPreferences.isHowDoesItWorkCardDismissed())
        assertTrue(rows.none { it is HowDoesItWorkRow })
        assertTrue(rows[1] is DiscoverBucket)
    }

    @Test
    fun whereTheServiceIsNotLiveTheCardOffersToChangeTheLocation() {
        // Replaces the location that locate stored with one where the service is not live, so the
        // feed ends with a NotLiveHereRow.
        AppPreferences.setSelectedLocation("Reykjavik")
        AppPreferences.setLocation(64.1466, -21.9426)
        val (activity, discover) = open()
        assertTrue(discover.adapter.rows.last() is NotLiveHereRow)
        val list = discover.list.laidOut()
        // That card sits at the last adapter position.
        val card = list.findViewHolderForAdapterPosition(discover.adapter.rows.size - 1)!!.itemView as NotLiveHereCard
        assertEquals("We are not here yet", card.findViewById<TextView>(R.id.title).text)
        // No city info: no social section.
        assertEquals(View.GONE, card.findViewById<View>(R.id.btnFollowOnInsta).visibility)
        card.findViewById<View>(R.id.btnChangeLocation).performClick()
        assertEquals(LocationPickerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aCardToCollectNowCountsDownTheTimeLeftAndTurnsGreyAtZero() {
        val (activity, discover) = open()
        // This would be -1 if no COLLECT_NOW bucket came, and the cast of the missing holder would
        // then fail.
        val index = discover.adapter.rows.indexOfFirst { (it as? DiscoverBucket)?.displayType == "COLLECT_NOW" }
        val holder = discover.list.laidOut().findViewHolderForAdapterPosition(index) as DiscoverSectionsAdapter.CarouselHolder
        val cards = holder.items.laidOut()
        var card = cards.findViewHolderForAdapterPosition(0) as ItemCardViewHolder
        assertEquals(View.VISIBLE, card.binding.collectTimer.visibility)
        // The timer text is filled in after binding, hence the wait.
        graph.waitFor { card.binding.collectTimer.text.isNotEmpty() }
        card.binding.itemCardContainer.performClick()
        assertEquals(ItemViewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Two seconds before the pickup window closes on the server's clock, the card shows them and counts down.
        val item = (cards.adapter as ItemCardsAdapter).items[0]
        val end = DateFormats.parseUtcDate(item.pickupInterval.intervalEnd)!!.time
        // The value is set so that the current time minus it falls 2500 ms before the window end.
        // For example, an end of 900000 and a time of 1000000 store 102500, and 1000000 minus
        // 102500 is 897500.
        AppPreferences.settings.edit().putLong("timeScrew", System.currentTimeMillis() - end + 2_500).commit()
        // Binding again makes the card take up the new offset. The countdown then shows 00:01 and
        // runs out.
        cards.adapter!!.bindViewHolder(card, 0)
        graph.waitFor { card.binding.collectTimer.text == "00:01" }
        graph.waitFor { card.binding.outOfTime.visibility == View.VISIBLE }
        assertEquals(View.GONE, card.binding.collectTimer.visibility)
        // At zero the timer hides, the out-of-time label shows, the gradient turns neutral_70, and
        // a tap starts nothing.
        assertEquals(activity.getColor(R.color.neutral_70), (card.binding.itemCardGradient.background as ColorDrawable).color)
        card.binding.itemCardContainer.performClick()
        assertNull(shadowOf(activity).nextStartedActivity)

        // Bound again after the window closed, it is grey at once.
        cards.adapter!!.bindViewHolder(card, 0)
        // The window has already closed when this bind runs, so the label shows with no wait.
        assertEquals(View.VISIBLE, card.binding.outOfTime.visibility)
    }

    @Test
    fun withoutALocationDiscoverShowsItsErrorAndRetryLoadsTheFeedOnceThereIsOne() {
        // This string as the selected location counts as none, so open is told not to wait for a
        // feed.
        AppPreferences.setSelectedLocation("No selected location")
        val (_, discover) = open(loaded = false)
        graph.waitFor { discover.errorView.visibility == View.VISIBLE }
        assertEquals("No location selected", discover.errorView.findViewById<TextView>(R.id.tvErrorTitle).text)
        assertEquals(View.GONE, discover.list.visibility)

        // Once a location is set again, the error's action button loads the feed, and the list
        // takes the error view's place.
        AppPreferences.setSelectedLocation("Copenhagen")
        discover.errorView.findViewById<View>(R.id.btnErrorAction).performClick()
        graph.waitFor { discover.adapter.rows.size > 1 }
        assertEquals(View.GONE, discover.errorView.visibility)
        assertEquals(View.VISIBLE, discover.list.visibility)
    }

    @Test
    fun theSearchListScrollsToItsResultsOnceAfterALayoutThatShowsThem() {
        // scrollPending asks for a scroll to the results. A layout over an empty adapter leaves it
        // pending, and the first layout that shows a row clears it.
        val state = SearchScrollState().apply { scrollPending = true }
        val list = RecyclerView(graph.context)
        list.layoutManager = SearchLayoutManager(graph.context, state)
        list.adapter = DiscoverSectionsAdapter.ItemsAdapter(emptyList())
        list.laidOut()
        assertTrue(state.scrollPending)
        list.adapter = DiscoverSectionsAdapter.ItemsAdapter(listOf(com.app.tgtg.model.remote.item.response.Item()))
        list.laidOut()
        assertFalse(state.scrollPending)
    }

    @Test
    fun aLaterPageOfSearchResultsIsAddedBelowTheEarlierOnes() {
        // The binding is made of three plain views, with nothing in them.
        val state = SearchScrollState().apply { binding = SearchResultsBinding(View(graph.context), View(graph.context), View(graph.context)) }
        val first = arrayListOf(com.app.tgtg.model.remote.item.response.Item(), com.app.tgtg.model.remote.item.response.Item())
        val second = arrayListOf(com.app.tgtg.model.remote.item.response.Item())
        // The first page's two items go in first. With page set to 2, the next batch is added
        // after them, so the rows end as all three items in order.
        DispatchLambda(kotlin.jvm.internal.Ref.BooleanRef(), 20, state).invoke(first)
        state.page = 2
        DispatchLambda(kotlin.jvm.internal.Ref.BooleanRef(), 20, state).invoke(second)
        assertEquals(first + second, state.resultsAdapter.rows)
    }
}
