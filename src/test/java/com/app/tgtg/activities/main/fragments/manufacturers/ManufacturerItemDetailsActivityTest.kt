package com.app.tgtg.activities.main.fragments.manufacturers

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import app.obnedor.ui.EmbeddedCheckoutDialog
import app.obnedor.ui.PaymentErrorDialog
import checkout.CheckoutFragment
import com.app.tgtg.R
import gc.ItemOrderFragment
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import app.session.AppSettings2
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
import stubs.keystore.StandInKeyStore

@RunWith(RobolectricTestRunner::class)
class ManufacturerItemDetailsActivityTest {
    private val graph = TestGraph()

    @After fun stop() = graph.close()

    /** The delivery item screen of item 801, opened at a saved location, once its item is loaded. */
    private fun open(): ManufacturerItemDetailsActivity {
        AppSettings2.setSelectedLocation("Copenhagen")
        AppSettings2.setLocation(55.6761, 12.5683)
        val intent = Intent(graph.context, ManufacturerItemDetailsActivity::class.java).putExtra("item_id", "801")
        val screen = Robolectric.buildActivity(ManufacturerItemDetailsActivity::class.java, intent).setup().visible().get()
        graph.waitFor { screen.viewModel.item.value != null }
        return screen
    }

    /** The delivery item shows its parcel and FAQ; a row unfolds and folds again, and back reports and leaves. */
    @Test
    fun aDeliveryItemShowsItsParcelAndFaq() {
        val screen = open()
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

    /** Buying goes through the order overview to the checkout; the stand-in's unpaid answer shows the payment error. */
    @Test
    fun buyingADeliveryItemReachesThePaymentAndTheUnpaidAnswerShowsTheError() {
        StandInKeyStore.install()
        val screen = open()
        screen.binding.actionButton.performClick()
        val fragments = screen.supportFragmentManager
        graph.waitFor { (fragments.findFragmentByTag("ORDER_OVERVIEW") as? EmbeddedCheckoutDialog)?.childFragmentManager?.fragments?.firstOrNull()?.view != null }
        val overview = (fragments.findFragmentByTag("ORDER_OVERVIEW") as EmbeddedCheckoutDialog).childFragmentManager.fragments[0] as ItemOrderFragment
        overview.binding.checkoutButton.buttonContainer.performClick()
        graph.waitFor { fragments.findFragmentByTag("CHECKOUT")?.view != null }
        assertNull(fragments.findFragmentByTag("ORDER_OVERVIEW"))
        val sheet = fragments.findFragmentByTag("CHECKOUT") as CheckoutFragment
        sheet.requireView().findViewById<Button>(R.id.btnReserve).performClick()
        graph.waitFor { sheet.viewModel.paymentMethods.value != null }
        assertEquals(11, graph.support.backend.deliveryItems["801"]!!["itemsAvailable"]!!.jsonPrimitive.int)
        sheet.requireView().findViewById<RadioGroup>(R.id.paymentMethods).getChildAt(0).performClick()
        sheet.requireView().findViewById<Button>(R.id.btnPay).performClick()
        graph.waitFor { fragments.findFragmentByTag("error_view") is PaymentErrorDialog }
    }
}
