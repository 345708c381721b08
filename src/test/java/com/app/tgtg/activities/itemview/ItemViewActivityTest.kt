package com.app.tgtg.activities.itemview

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.session.AppSettings2
import com.app.tgtg.R
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ItemViewActivityTest {
    private val graph = TestGraph()

    /** Around a location in Copenhagen. */
    @Before fun provide() {
        AppSettings2.setSelectedLocation("Copenhagen")
        AppSettings2.setLocation(55.6761, 12.5683)
    }

    @After fun stop() = graph.close()

    private fun open(vararg extras: Pair<String, String>): ItemViewActivity {
        val intent = Intent(graph.context, ItemViewActivity::class.java)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return Robolectric.buildActivity(ItemViewActivity::class.java, intent).setup().get()
    }

    @Test
    fun anItemOpensWithItsNameAndPrice() {
        val screen = open("item_id" to "701")
        graph.waitFor { screen.viewModel.item.value != null }
        val info = screen.binding.itemInfo
        assertEquals("Pastry surprise bag", info.findViewById<TextView>(R.id.itemName).text.toString())
        val price = info.findViewById<TextView>(R.id.tvPrice).text.toString()
        assertTrue(price, price.contains("DKK") && price.contains("39"))
        assertEquals(View.VISIBLE, info.findViewById<View>(R.id.timeInfoLayout).visibility)
    }

    @Test
    fun anInvalidIdFromADeepLinkClosesTheScreen() {
        val screen = open("item_id" to "999999", "deeplink_id" to "999999")
        graph.waitFor { screen.isFinishing }
    }
}
