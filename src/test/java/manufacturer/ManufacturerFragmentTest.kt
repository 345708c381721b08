/*
 * Tests the delivery tab, reached through MapDestination.MANUFACTURER: its paged list, the survey
 * for a rateable order, and where its rows lead. MainActivity starts without extras, and
 * showDestination switches it to the tab. The tests then wait on the paging adapter's item count,
 * lay the list out on a 20000-pixel-tall area so its rows get bound, and tap through view holders.
 * The backend held in graph.support is read afterwards to see what the app sent.
 */
package manufacturer

import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.session.AppPreferences
import app.util2.MapDestination
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.manufacturers.ManufacturerItemDetailsActivity
import com.app.tgtg.activities.main.fragments.manufacturers.about.ManufacturerAboutActivity
import com.app.tgtg.model.remote.item.response.Item
import com.app.tgtg.model.remote.manufacturer.response.ManufacturerRateableOrder
import com.app.tgtg.model.remote.manufacturer.response.ManufacturerRateableOrderList
import kotlinx.serialization.json.jsonPrimitive
import ld.ItemListEntryType.EXPLANATION
import ld.ItemListEntryType.ITEM_EXTRA_4
import ld.ItemListEntryType.MANUFACTURER_ITEM
import ld.ItemListEntryType.SOLD_OUT_TITLE
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ManufacturerFragmentTest {
    private val graph = TestGraph()
    /**
     * Read after the taps to see the orders the app changed.
     */
    private val backend = graph.support.backend

    @After fun stop() = graph.close()

    /** Lays [list] out on a tall screen, where all its rows show, as a scroll to its end would. */
    private fun layOut(list: RecyclerView) {
        // EXACTLY specs fix the size at 1080 by 20000, tall enough for every row of both pages to
        // get a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
    }

    @Test
    fun theDeliveryTabPagesItsItemsWithTheSoldOutUnderOneTitleAndSendsTheSurveyOfADeliveredOrder() {
        // A stored rateable order for 9004 puts the survey row at the top of the list.
        AppPreferences.saveRateableOrders(ManufacturerRateableOrderList(listOf(ManufacturerRateableOrder("9004", "Lunch surprise bag"))))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.showDestination(MapDestination.MANUFACTURER, null) as ManufacturerFragment
        val adapter = fragment.pagingManufacturerAdapter
        // 13 rows: ITEM_EXTRA_4, EXPLANATION, 8 items, the sold-out title and 2 sold-out items.
        graph.waitFor { adapter.itemCount == 13 }
        assertEquals(listOf(ITEM_EXTRA_4, EXPLANATION) + List(8) { MANUFACTURER_ITEM } + SOLD_OUT_TITLE + List(2) { MANUFACTURER_ITEM },
            adapter.sourceItems!!.map { it.type })

        // At the end of the list the next page comes, its sold-out items under the same title.
        val list = fragment.binding!!.itemsList
        // Layout is redone on each check, so the list reaches its end and the next page adds two
        // rows, giving 15.
        graph.waitFor { layOut(list); adapter.itemCount == 15 }
        assertEquals(1, adapter.sourceItems!!.count { it.type == SOLD_OUT_TITLE })
        assertEquals(listOf("807", "810"), adapter.sourceItems!!.takeLast(2).map { (it.item as Item).information.itemId })

        // A score picked and sent rates the order, and the survey row goes.
        graph.waitFor { layOut(list); list.findViewHolderForAdapterPosition(0) != null }
        // Position 0 holds the survey as an NpsViewHolder, and the first layouts may not have
        // bound it yet, hence the wait above.
        val survey = (list.findViewHolderForAdapterPosition(0) as app.manufacturer.details.NpsViewHolder).binding.ratingView
        (survey.scores.getChildAt(9) as Button).performClick()
        // Child 9 is the tenth score button. Picking it already marks the first NPS item
        // submitted, before the send.
        assertTrue(fragment.npsItems[0].submitted)
        survey.submitButton.performClick()
        // Sending rates order 9004 in the backend. After that the survey row is gone, EXPLANATION
        // leads the list, and the stored rateable orders are empty.
        graph.waitFor { backend.orders["9004"]!!["rated"]!!.jsonPrimitive.content == "true" }
        assertEquals(EXPLANATION, adapter.sourceItems!![0].type)
        assertNull(AppPreferences.getRateableOrders()?.rateableOrders?.firstOrNull())
    }

    @Test
    fun aDeliveryRowOpensItsItemInTheDeliveryItemScreenAndTheHeaderTheAboutPage() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val fragment = activity.showDestination(MapDestination.MANUFACTURER, null) as ManufacturerFragment
        val adapter = fragment.pagingManufacturerAdapter
        // Three rows or more means the first page is in.
        graph.waitFor { adapter.itemCount >= 3 }
        activity.showManufacturerItems = true
        val list = fragment.binding!!.itemsList
        val position = adapter.sourceItems!!.indexOfFirst { it.type == MANUFACTURER_ITEM }
        // Layout is repeated until the first item row has a holder.
        graph.waitFor { layOut(list); list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(ManufacturerItemDetailsActivity::class.java.name, opened.component!!.className)
        // The intent carries item_type MANUFACTURER and the row's item id, and the fragment
        // records that an item was opened.
        assertEquals("MANUFACTURER", opened.getStringExtra("item_type"))
        assertEquals((adapter.sourceItems!![position].item as Item).information.itemId, opened.getStringExtra("item_id"))
        assertTrue(fragment.itemOpened)

        // The EXPLANATION row acts as the header, and a tap on it opens the about page.
        val header = adapter.sourceItems!!.indexOfFirst { it.type == EXPLANATION }
        list.findViewHolderForAdapterPosition(header)!!.itemView.performClick()
        assertEquals(ManufacturerAboutActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
