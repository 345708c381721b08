package discover

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.discover.cards.HowDoesItWorkCard
import app.discover.cards.NotLiveHereCard
import app.session.AppSettings2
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
    private val graph = TestGraph()

    /** The feed is for the saved location. */
    @Before fun locate() {
        AppSettings2.setSelectedLocation("Copenhagen")
        AppSettings2.setLocation(55.6761, 12.5683)
        AppSettings2.setSelectedRadius(2.0)
    }

    @After fun stop() = graph.close()

    private fun open(): Pair<MainActivity, DiscoverFragment> {
        val activity = Robolectric.buildActivity(
            MainActivity::class.java,
            Intent(graph.context, MainActivity::class.java).putExtra("DESTINATION", MapDestination.DISCOVER),
        ).setup().get()
        val discover = activity.navigator.currentFragment() as DiscoverFragment
        graph.waitFor { discover.adapter.rows.size > 1 }
        return activity to discover
    }

    private fun RecyclerView.laidOut() = apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }

    @Test
    fun theDiscoverTabShowsTheFeedsBucketsTheHowItWorksCardGoesAndATappedItemOpensItsScreen() {
        val (activity, discover) = open()
        val rows = discover.adapter.rows
        assertNull(rows[0])
        assertTrue(rows[1] is HowDoesItWorkRow)
        assertEquals(listOf("NEARBY", "COLLECT_NOW"), rows.drop(2).map { (it as DiscoverBucket).displayType })
        val list = (discover.view as RecyclerView).laidOut()

        val nearby = list.findViewHolderForAdapterPosition(2) as DiscoverSectionsAdapter.CarouselHolder
        val shown = (nearby.items.adapter as DiscoverSectionsAdapter.ItemsAdapter).items
        assertEquals((rows[2] as DiscoverBucket).items!!.map { it.information.itemId }, shown.map { it.information.itemId })
        nearby.items.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ItemViewActivity::class.java.name, started.component!!.className)
        assertEquals(shown[0].information.itemId, started.getStringExtra("item_id"))

        val card = list.findViewHolderForAdapterPosition(1)!!.itemView as HowDoesItWorkCard
        card.binding.closeBtn.performClick()
        assertTrue(AppSettings2.isHowDoesItWorkCardDismissed())
        assertEquals(3, discover.adapter.itemCount)
        assertTrue(rows[1] is DiscoverBucket)
    }

    @Test
    fun whereTheServiceIsNotLiveTheCardOffersToChangeTheLocation() {
        AppSettings2.setSelectedLocation("Reykjavik")
        AppSettings2.setLocation(64.1466, -21.9426)
        val (activity, discover) = open()
        assertTrue(discover.adapter.rows.last() is NotLiveHereRow)
        val list = (discover.view as RecyclerView).laidOut()
        val card = list.findViewHolderForAdapterPosition(discover.adapter.rows.size - 1)!!.itemView as NotLiveHereCard
        assertEquals("We are not here yet", card.findViewById<TextView>(R.id.title).text)
        // No city info: no social section.
        assertEquals(View.GONE, card.findViewById<View>(R.id.btnFollowOnInsta).visibility)
        card.findViewById<View>(R.id.btnChangeLocation).performClick()
        assertEquals(LocationPickerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
