/*
 * Tests the favourites screen of `MainActivity` against the backend `TestGraph` provides.
 * Favourites are set through the API before the activity exists. Then the fragment's adapter,
 * binding and views are checked through loading, pull-to-refresh, unfavouriting, opening a row,
 * emptying the list, activity recreation and a backend outage. Loading and navigation are
 * asynchronous, so each step waits on `graph.waitFor` until a condition holds before asserting.
 */
package app.ui.listeners

import android.view.View
import android.widget.Button
import com.app.tgtg.R
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.session.AppPreferences
import app.util2.MapDestination
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.item.requests.SetFavoriteRequest
import com.app.tgtg.model.remote.item.response.Item
import discover.DiscoverFragment
import kotlinx.coroutines.runBlocking
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FragmentFavoritesTest {
    /** Cleo has an invite to share; the stand-in backend says so in her user settings. */
    private val graph = TestGraph("cleo@example.com")

    /**
     * Stores a selected place and its coordinates before each test builds any screen.
     */
    @Before fun locate() {
        AppPreferences.setSelectedLocation("Copenhagen")
        AppPreferences.setLocation(55.676, 12.568)
    }

    @After fun stop() = graph.close()

    /**
     * Marks or unmarks an item at the backend and blocks until the call ends; `getOrThrow` makes a
     * failed call fail the test.
     */
    private fun favorite(itemId: String, isFavorite: Boolean) =
        runBlocking { graph.api.updateFavorite(itemId, SetFavoriteRequest(isFavorite)).getOrThrow() }

    @Test
    fun theFavouritesTabListsTheFavouritesRefreshesAndEndsOnItsEmptyStateWhoseButtonGoesToDiscover() {
        favorite("701", true)
        favorite("702", true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.showDestination(MapDestination.FAVORITES, null) as FragmentFavorites
        // The adapter fills asynchronously, so this waits for two entries before reading the
        // binding and items.
        graph.waitFor { fragment.adapter.items.size == 2 }
        val binding = fragment.binding!!
        assertEquals(setOf("701", "702"), fragment.adapter.items.map { (it.item as Item).information.itemId }.toSet())
        assertEquals("Your favourites", binding.tvTitle.text.toString())
        assertEquals(View.VISIBLE, binding.cvUserReferral.visibility)

        // Pulled down after one was removed elsewhere, the list shows the one left.
        favorite("701", false)
        // `SwipeRefreshLayout` offers no public way to fire its refresh listener, so reflection
        // reads the private `mListener` field and calls `onRefresh` as a pull gesture would.
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .let { (it.get(binding.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        // Waits both for the list to shrink to one item and for the refresh indicator to stop, so
        // later steps start from a finished refresh.
        graph.waitFor { fragment.adapter.items.size == 1 && !binding.swipeRefresh.isRefreshing }
        assertEquals("702", (fragment.adapter.items[0].item as Item).information.itemId)

        // The row's heart takes the item off the favourites at once, and at the backend.
        val left = fragment.adapter.items[0].item as Item
        // Takes the first child of the list that contains a `favIcon` view, since not every child
        // is guaranteed to have one.
        val row = (0 until binding.favoritesRv.childCount).map { binding.favoritesRv.getChildAt(it) }.first { it.findViewById<View>(R.id.favIcon) != null }
        row.findViewById<View>(R.id.favIcon).performClick()
        // The item object is changed in place as soon as the heart is clicked. The backend request
        // follows asynchronously and is confirmed through the backend's request log.
        assertFalse(left.favorite)
        graph.waitFor { graph.support.backend.log.any { it.contains("favorite/v1/702/update") } }

        // A tapped row opens its item.
        row.performClick()
        // `nextStartedActivity` consumes the started intent. Its extras carry the item id and
        // "FAVORITES" as the item type.
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ItemViewActivity::class.java.name, opened.component!!.className)
        assertEquals("702", opened.getStringExtra("item_id"))
        assertEquals("FAVORITES", opened.getStringExtra("item_type"))

        // Removing the last entry switches to the empty state, with the empty content visible and
        // the list gone. Its button then navigates to discover asynchronously.
        fragment.removeItem(fragment.adapter.items[0].item as Item)
        assertEquals(View.VISIBLE, binding.emptyFavorite.emptyFavoriteContent.visibility)
        assertEquals(View.GONE, binding.favoritesRv.visibility)
        binding.emptyFavorite.gotoDiscoverBtn.performClick()
        graph.waitFor { activity.navigator.currentFragment() is DiscoverFragment }
        assertTrue(activity.navigator.currentFragment() is DiscoverFragment)
    }

    @Test
    fun theFavouritesBehindAnotherScreenOutliveTheActivityBeingRecreated() {
        favorite("701", true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().showDestination(MapDestination.FAVORITES, null)
        controller.get().supportFragmentManager.beginTransaction()
            .replace(R.id.contentFrame, DiscoverFragment()).addToBackStack(null).commit()
        // Runs the committed replace now, so the back stack entry exists before `recreate`.
        controller.get().supportFragmentManager.executePendingTransactions()
        controller.recreate()
        controller.get().supportFragmentManager.popBackStackImmediate()
        val fragment = controller.get().navigator.currentFragment() as FragmentFavorites
        graph.waitFor { fragment.adapter.items.size == 1 }
        assertEquals("701", (fragment.adapter.items[0].item as Item).information.itemId)
    }

    @Test
    fun whenTheBackendIsDownTheErrorViewShowsAndItsButtonLoadsTheFavouritesAgain() {
        favorite("703", true)
        // The backend is down before the activity starts, so the first load fails. The error view
        // shows and the list is hidden; after the backend is back, the error view's button reloads
        // and the list replaces the error view.
        graph.support.backend.down = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.showDestination(MapDestination.FAVORITES, null) as FragmentFavorites
        val binding = fragment.binding!!
        graph.waitFor { binding.errorView.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.favoritesRv.visibility)

        graph.support.backend.down = false
        binding.errorView.findViewById<Button>(R.id.btnErrorAction).performClick()
        graph.waitFor { fragment.adapter.items.size == 1 }
        assertEquals(View.GONE, binding.errorView.visibility)
        assertEquals(View.VISIBLE, binding.favoritesRv.visibility)
    }
}
