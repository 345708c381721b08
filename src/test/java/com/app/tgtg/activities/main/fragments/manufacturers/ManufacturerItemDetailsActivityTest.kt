package com.app.tgtg.activities.main.fragments.manufacturers

import android.content.Intent
import android.os.Looper
import android.view.View
import app.session.AppSettings2
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ManufacturerItemDetailsActivityTest {
    private val graph = TestGraph()

    @After fun stop() = graph.close()

    /** The delivery item shows its parcel and FAQ; a row unfolds and folds again, and back reports and leaves. */
    @Test
    fun aDeliveryItemShowsItsParcelAndFaq() {
        AppSettings2.setSelectedLocation("Copenhagen")
        AppSettings2.setLocation(55.6761, 12.5683)
        val intent = Intent(graph.context, ManufacturerItemDetailsActivity::class.java).putExtra("item_id", "801")
        val screen = Robolectric.buildActivity(ManufacturerItemDetailsActivity::class.java, intent).setup().visible().get()
        graph.waitFor { screen.viewModel.item.value != null }
        shadowOf(Looper.getMainLooper()).idle()
        with(screen.binding) {
            assertEquals("Breakfast cereal box", itemNameText.text.toString())
            assertEquals(View.VISIBLE, parcelDetails.root.visibility)
            assertEquals(View.GONE, modularDetails.root.visibility)
            assertEquals("8 products in this box", parcelDetails.itemCount.text.toString())
            assertEquals("14 sold today", statusLabel.text.toString())
            assertEquals(2, parcelDetails.faqContainer.childCount)
        }
        val row = screen.itemViews[1]
        row.questionContainer.performClick()
        assertEquals(View.VISIBLE, row.answerText.visibility)
        assertEquals(View.VISIBLE, row.linkText.visibility)
        assertEquals(listOf("faq_delivery"), screen.unfoldedItems)
        row.questionContainer.performClick()
        assertEquals(View.GONE, row.answerText.visibility)
        screen.binding.backButton.performClick()
        assertTrue(screen.isFinishing)
    }
}
