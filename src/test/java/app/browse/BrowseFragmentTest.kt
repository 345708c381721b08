package app.browse

import android.widget.TextView
import androidx.fragment.app.Fragment
import app.session.AppSettings2
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.browse.ui.FragmentBrowseList
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrowseFragmentTest {
    private val graph = TestGraph()

    /** The browse tab shows the items around the saved location. */
    @Before fun locate() {
        AppSettings2.setSelectedLocation("Copenhagen")
        AppSettings2.setLocation(55.676, 12.568)
    }

    @After fun stop() = graph.close()

    @Test
    fun theBrowseTabOpensOnItsListWithTheItemsAroundTheLocation() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val browse = activity.navigator.currentFragment() as BrowseFragment
        val page: () -> Fragment? = { browse.viewPagerAdapter.getFragment(browse.binding.browseListViewPager.currentItem) }
        graph.waitFor { (page() as? FragmentBrowseList)?.adapter?.rowCount == 8 }
        val list = page() as FragmentBrowseList
        assertEquals(setOf("701", "702", "703", "704", "705", "706", "707", "708"),
            (0 until 8).map { list.adapter.getRow(it).item.information.itemId }.toSet())
        val firstRow = list.binding!!.itemsList.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(list.adapter.getRow(0).item.store!!.storeName, firstRow.findViewById<TextView>(R.id.tvStoreName).text)
        assertEquals("Copenhagen", browse.binding.locationView.findViewById<TextView>(R.id.tvLocationName).text)
    }
}
