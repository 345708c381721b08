/*
 * Drives the browse tab of MainActivity under Robolectric against TestGraph's backend, with the
 * location set to Copenhagen before each test. Each test opens the activity and finds the
 * BrowseFragment. It then reads the list page that the view pager shows and waits with
 * graph.waitFor until the rows match the backend's answer. The main looper is advanced by hand
 * where the UI waits on time, as with the search debounce and the inset handling. The tests cover
 * bottom padding from insets, radius and paging, search, sold-out and sort, favourites, and the
 * empty-list messages.
 */
package app.browse

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.filters.model.FoodTypePref
import app.session.AppPreferences
import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.browse.ui.BrowseListAdapter
import com.app.tgtg.activities.main.fragments.browse.ui.FragmentBrowseList
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.item.requests.SortingType
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import rows.FavoriteItemRow
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BrowseFragmentTest {
    /**
     * A user with no vouchers: a voucher shows in the banner, and the banner's change reloads the list while
     * the first load may still be in, so a row tapped in between would be replaced by the reload's.
     */
    private val graph = TestGraph("cleo@example.com")
    /**
     * Set by open; every helper below reads through it, so open must run first.
     */
    private lateinit var browse: BrowseFragment
    /**
     * Read again on every access, so it follows whichever page is current. The as? cast yields
     * null before that page exists.
     */
    private val list get() = browse.viewPagerAdapter.getFragment(browse.binding.browseListViewPager.currentItem) as? FragmentBrowseList
    /**
     * Item id of each row in order, with null for rows that are not a FavoriteItemRow, such as the
     * BEYOND_RADIUS marker at index 8 after the first load.
     */
    private val ids get() = list!!.adapter.let { a -> (0 until a.rowCount).map { (a.getRow(it) as? FavoriteItemRow)?.item?.information?.itemId } }

    /** The browse tab shows the items around the saved location. */
    @Before fun locate() {
        AppPreferences.setSelectedLocation("Copenhagen")
        AppPreferences.setLocation(55.676, 12.568)
    }

    @After fun stop() = graph.close()

    private fun open(): MainActivity {
        // setup drives the activity to resumed, after which the navigator's current fragment is
        // the browse tab.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        browse = activity.navigator.currentFragment() as BrowseFragment
        return activity
    }

    /** Lets the search box's debounce run out, then waits for the list to load. */
    private fun settle(until: () -> Boolean) {
        // idleFor moves the main looper's clock forward by one second and runs what has come due.
        // graph.waitFor then polls until the list meets the condition.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        graph.waitFor(until)
    }

    @Test
    fun theTabsBottomPaddingFollowsTheNavigationBar() {
        val activity = open()
        // The waiter is launched first and given 500 ms of looper time, so it is already running
        // when the insets are dispatched.
        browse.viewLifecycleOwner.lifecycleScope.launch { PaddingUpdateWaiter(browse).wait() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Sends a 30 px bottom system-bar inset to the content view. The expected padding is those
        // 30 plus the bottom navigation height, so a 56 px bar would give 86.
        val bars = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 0, 30)).build()
        ViewCompat.dispatchApplyWindowInsets(activity.findViewById(android.R.id.content), bars)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(30 + activity.getBottomNavHeight(false), browse.binding.root.paddingBottom)
    }

    @Test
    fun theListShowsTheItemsWithinTheRadiusThenTheNearestBeyondItAndPagesAndRefreshes() {
        open()
        // 11 rows on the first load: 8 items within the radius, the BEYOND_RADIUS marker at index
        // 8, and 2 items past it, as the asserts below check.
        graph.waitFor { list?.adapter?.rowCount == 11 }
        // The items within the radius are compared as a set, so their order is not checked.
        assertEquals(setOf("701", "702", "703", "704", "705", "706", "707", "708"), ids.take(8).toSet())
        assertEquals(BrowseListAdapter.BEYOND_RADIUS, list!!.adapter.getRow(8))
        assertEquals(listOf("709", "710"), ids.drop(9).filterNotNull().sorted())
        // findViewHolderForAdapterPosition(0) is non-null only once the RecyclerView has laid out
        // row 0.
        val firstRow = list!!.binding!!.itemsList.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals((list!!.adapter.getRow(0) as FavoriteItemRow).item.store!!.storeName, firstRow.findViewById<TextView>(R.id.tvStoreName).text)
        assertEquals("Copenhagen", browse.binding.locationView.findViewById<TextView>(R.id.tvLocationName).text)

        // Every item is within 500 km: a full first page, and the rest once the end is reached.
        AppPreferences.setSelectedRadius(500.0)
        pullToRefresh()
        graph.waitFor { list!!.adapter.rowCount == 10 }
        // Scrolling to the last of the 10 rows loads the next page. The id set then equals 701 to
        // 712 with no null in it, so no marker row remains.
        list!!.binding!!.itemsList.scrollToPosition(9)
        graph.waitFor { list!!.adapter.rowCount == 12 }
        assertEquals((701..712).map { it.toString() }.toSet(), ids.toSet())

        // A favourite made elsewhere shows once the list is pulled again.
        runBlocking { graph.api.updateFavorite("703", SetFavoriteRequest(true)) }
        pullToRefresh()
        // The row count is already 10 before this refresh, so the wait also needs isRefreshing to
        // be false.
        graph.waitFor { list!!.adapter.rowCount == 10 && !list!!.binding!!.swipeRefresh.isRefreshing }
        assertTrue(rowOf("703").item.favorite)
    }

    @Test
    fun searchTextSoldOutAndSortNarrowAndOrderTheList() {
        open()
        graph.waitFor { list?.adapter?.rowCount == 11 }
        browse.binding.searchAndFilterView.searchBox.setText("noodle")
        // Either order of the two matching items is accepted.
        settle { ids == listOf("705", "706") || ids == listOf("706", "705") }

        browse.binding.searchAndFilterView.searchBox.setText("")
        settle { list!!.adapter.rowCount == 11 }
        // Unchecking the toggle must remove 702 and 708 while other items keep the count at 11.
        browse.binding.soldOutToggleLayout.soldOutToggle.isChecked = false
        graph.waitFor { "702" !in ids && "708" !in ids && list!!.adapter.rowCount == 11 }

        browse.binding.sortByView.chevron.performClick()
        val sheet = { browse.parentFragmentManager.findFragmentByTag("SortByBottomSheetFragment") }
        graph.waitFor { sheet()?.view != null }
        // The option rows in sortOptions start at child 1, so a SortingType's option sits at 1
        // plus its ordinal.
        sheet()!!.requireView().findViewById<LinearLayout>(R.id.sortOptions).getChildAt(1 + SortingType.PRICE.ordinal).performClick()
        // Only the first six ids are compared, in the order the PRICE sort must give.
        graph.waitFor { ids.take(6) == listOf("703", "701", "707", "706", "704", "705") }
        assertEquals("Price", browse.binding.sortByView.tvSortType.text)
        assertEquals(SortingType.PRICE, AppPreferences.savedSortOption)
    }

    @Test
    fun aRowTogglesItsFavouriteAndAnEmptyListSaysWhetherFiltersNarrowedIt() {
        val activity = open()
        graph.waitFor { list?.adapter?.rowCount == 11 }
        val id = ids[0]!!
        // Tapping the favourite icon of row 0 must update both the row's item and the icon's
        // selected state. favoriteIds must then hold exactly that id.
        list!!.binding!!.itemsList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.favIcon).performClick()
        graph.waitFor { rowOf(id).item.favorite }
        graph.waitFor { list!!.binding!!.itemsList.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.favIcon).isSelected }
        assertEquals(setOf(id), browse.browseViewModel.favoriteIds.value)

        browse.binding.searchAndFilterView.searchBox.setText("no such food")
        val binding = { list!!.binding!! }
        settle { binding().emptyView.visibility == View.VISIBLE }
        // With no filters applied, the empty view shows this title and hides its action button.
        assertEquals("Nothing here yet", binding().emptyTitle.text)
        assertEquals(View.GONE, binding().emptyActionBtn.visibility)

        // A food-type filter on top of a search with no matches must switch to the filtered empty
        // title. The action button then starts LocationPickerActivity.
        browse.filtersViewModel.toggleFoodType(FoodTypePref.MEAL)
        browse.filtersViewModel.applyFilters()
        browse.reloadCurrentPage()
        graph.waitFor { binding().emptyTitle.text == "No results for these filters" }
        binding().emptyActionBtn.performClick()
        assertEquals(LocationPickerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * Callers must know the id is listed, since indexOf gives -1 for a missing id.
     */
    private fun rowOf(id: String) = list!!.adapter.getRow(ids.indexOf(id)) as FavoriteItemRow

    /**
     * Calls SwipeRefreshLayout's private mListener directly, running the refresh a swipe gesture
     * would trigger.
     */
    private fun pullToRefresh() =
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(list!!.binding!!.swipeRefresh, "mListener").onRefresh()
}
