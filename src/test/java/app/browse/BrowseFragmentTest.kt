package app.browse

import android.widget.TextView
import androidx.fragment.app.Fragment
import app.di.AppComponent
import app.di.ViewModelFactory
import app.session.AppSettings2
import com.app.tgtg.R
import com.app.tgtg.activities.filter.FiltersViewModel
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.MainActivityViewModel
import com.app.tgtg.activities.main.fragments.browse.ui.FragmentBrowseList
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class BrowseFragmentTest {
    private val graph = TestGraph()

    /** Builds ids 3, 14 and 28 (the main screen's) as ViewModelSwitchProvider does. */
    @Before fun provide() {
        ViewModelFactory.providers = { app, vm, id ->
            Provider {
                when (id) {
                    3 -> BrowseViewModel(app.discoverRepository.get(), app.eventTrackingManager.get(), app.locationSettingsChecker.get(),
                        app.impressionTracker.get(), app.pickupRepository.get(), app.userRepository.get(), vm.experimentManager(),
                        app.favoritesRepository.get(), app.favouriteWidgetRepository.get())
                    14 -> FiltersViewModel(app.pickupRepository.get(), app.eventTrackingManager.get())
                    28 -> MainActivityViewModel(app.loginState.get(), app.userRepository.get(), app.voucherRepository.get(), app.locationSettingsChecker.get(),
                        app.orderRepository.get(), AppComponent.provideNotificationManager(app), vm.experimentManager(), app.eventTrackingManager.get(),
                        app.pickupRepository.get(), app.favouriteWidgetRepository.get())
                    else -> throw AssertionError(id)
                }
            }
        }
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
