/*
 * Opens the browse tab at Copenhagen and then the filters sheet through BrowseActionRunner. It
 * picks the bread food type and checks the count on the results button and the narrowed list. It
 * then checks that a fresh sheet shows the saved choice and can clear it. The count on the button
 * depends on the app_cm_itemscount setting written just after the activity starts.
 */
package app.filters.sheet

import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import app.browse.BrowseActionRunner
import app.browse.BrowseFragment
import app.session.AppPreferences
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.browse.ui.FragmentBrowseList
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import rows.FavoriteItemRow

@RunWith(RobolectricTestRunner::class)
class FiltersBottomSheetFragmentTest {
    private val graph = TestGraph()

    @Before fun locate() {
        AppPreferences.setSelectedLocation("Copenhagen")
        AppPreferences.setLocation(55.676, 12.568)
    }

    @After fun stop() = graph.close()

    @Test
    fun aFoodTypePickedOnTheSheetCountsItsItemsAndNarrowsTheListUntilCleared() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // commit writes the setting at once, before the sheet is opened and its button text is
        // built.
        AppPreferences.appsettings.edit().putString("app_cm_itemscount", "Enabled_Count").commit()
        val browse = activity.navigator.currentFragment() as BrowseFragment
        val list = { browse.viewPagerAdapter.getFragment(browse.binding.browseListViewPager.currentItem) as? FragmentBrowseList }
        graph.waitFor { list()?.adapter?.rowCount == 11 }

        // Invoked directly; the test expects it to show FiltersBottomSheetFragment with source
        // Screen_List.
        BrowseActionRunner(0, browse)()
        graph.waitFor { browse.parentFragmentManager.findFragmentByTag("FiltersBottomSheetFragment")?.view != null }
        val sheet = browse.parentFragmentManager.findFragmentByTag("FiltersBottomSheetFragment") as FiltersBottomSheetFragment
        assertEquals("Screen_List", sheet.requireArguments().getString("source"))
        val view = sheet.requireView()
        val results = view.findViewById<Button>(R.id.showFilterResults)
        // Before any filter is picked, the button shows no count.
        assertEquals("Show results", results.text)
        assertEquals("All day", view.findViewById<TextView>(R.id.collectionTimeDescription).text)

        view.findViewById<CheckBox>(R.id.foodTypeOptionBread).performClick()
        // The count updates after the tap, so the test waits for it.
        graph.waitFor { results.text == "Show 3 results" }
        results.performClick()
        graph.waitFor { list()!!.adapter.rowCount == 3 }
        // Exactly three rows, each a FavoriteItemRow, so no marker row is left.
        assertEquals(setOf("701", "702", "708"), (0 until 3).map { (list()!!.adapter.getRow(it) as FavoriteItemRow).item.information.itemId }.toSet())

        // A new fragment instance, so the checked bread box has to come from the saved filter
        // state and not from the first sheet.
        val again = FiltersBottomSheetFragment()
        again.show(browse.parentFragmentManager, "FiltersBottomSheetFragment")
        graph.waitFor { again.view != null }
        val bread = again.requireView().findViewById<CheckBox>(R.id.foodTypeOptionBread)
        assertEquals(true, bread.isChecked)
        again.requireView().findViewById<TextView>(R.id.clearFilters).performClick()
        assertFalse(bread.isChecked)
        // The list must return to all 11 rows once the cleared filters are applied.
        again.requireView().findViewById<Button>(R.id.showFilterResults).performClick()
        graph.waitFor { list()!!.adapter.rowCount == 11 }
    }
}
