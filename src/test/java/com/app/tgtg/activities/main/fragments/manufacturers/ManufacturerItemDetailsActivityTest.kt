/*
 * Robolectric tests of ManufacturerItemDetailsActivity for delivery item 801. They cover its shown
 * content and FAQ rows, the back button, restoring its fragments after recreation, and the buy
 * flow from the order overview through checkout to the payment error. The launch helper sets a
 * location, opens the screen with item_id and resumePaymentFlow extras, and waits until the view
 * model holds the item. The flow is then followed through fragments found by tag: ORDER_OVERVIEW,
 * whose first child fragment is the ItemOrderFragment, CHECKOUT, EmbeddedPaymentFragment and
 * error_view.
 */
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
import app.session.AppPreferences
import app.session.PendingPayment
import app.manufacturer.details.checkFaqVisibility
import com.app.tgtg.model.remote.manufacturer.ItemDetailsFaqItem
import kotlinx.coroutines.runBlocking
import org.robolectric.android.controller.ActivityController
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
    private fun launch(resumePayment: Boolean = false): ActivityController<ManufacturerItemDetailsActivity> {
        AppPreferences.setSelectedLocation("Copenhagen")
        AppPreferences.setLocation(55.6761, 12.5683)
        val intent = Intent(graph.context, ManufacturerItemDetailsActivity::class.java).putExtra("item_id", "801")
            .putExtra("resumePaymentFlow", resumePayment)
        // visible() attaches and shows the window, so the later clicks and scroll checks act on
        // laid-out views.
        val controller = Robolectric.buildActivity(ManufacturerItemDetailsActivity::class.java, intent).setup().visible()
        // The item loads asynchronously, so the helper polls until the view model holds it.
        graph.waitFor { controller.get().viewModel.item.value != null }
        return controller
    }

    private fun open() = launch().get()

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
            // The parcel layout is shown instead of the modular one, with two FAQ rows.
            assertEquals(2, parcelDetails.faqContainer.childCount)
        }
        // Clicking the second row must show its answer and link and record the faq_delivery id. A
        // second click folds the row again.
        val row = screen.itemViews[1]
        row.questionContainer.performClick()
        assertEquals(View.VISIBLE, row.answerText.visibility)
        assertEquals(View.VISIBLE, row.linkText.visibility)
        assertEquals(listOf("faq_delivery"), screen.unfoldedItems)
        row.questionContainer.performClick()
        assertEquals(View.GONE, row.answerText.visibility)
        // Back must finish the activity.
        screen.binding.backButton.performClick()
        assertTrue(screen.isFinishing)
    }

    /** A FAQ row without an event id that stays in sight is checked without failing, and is not counted as seen. */
    @Test
    fun aFaqRowWithoutAnEventIdIsCheckedQuietly() {
        val screen = open()
        shadowOf(Looper.getMainLooper()).idle()
        // Scrolled to the end, where the first row is in sight.
        screen.binding.scrollView.scrollTo(0, screen.binding.scrollView.getChildAt(0).height)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ManufacturerItemDetailsActivity.isItemVisible(screen, 0))
        // checkFaqVisibility suspends, so runBlocking waits for it. A question-only FAQ item must
        // add no empty id to seenItems.
        runBlocking { checkFaqVisibility(listOf(ItemDetailsFaqItem(question = "Where?")), 0, screen) }
        assertTrue(screen.seenItems.none { it.isEmpty() })
    }

    /** The order overview and a resumed payment sheet come back once each when the screen is recreated, as on a rotation. */
    @Test
    fun aRecreatedScreenRestoresItsOverviewAndPaymentSheet() {
        StandInKeyStore.install()
        // The saved pending order for 801 gives the resumed flow something to pick up, so the
        // EmbeddedPaymentFragment appears on launch.
        AppPreferences.setPendingOrder(PendingPayment("801", "adyencheckout://manufacture.example", System.currentTimeMillis(), "order-1", "ADYEN", "CREDITCARD"))
        val controller = launch(resumePayment = true)
        graph.waitFor { controller.get().supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") != null }
        controller.get().binding.actionButton.performClick()
        // The overview counts as ready only when the dialog's first child fragment has a view.
        graph.waitFor { (controller.get().supportFragmentManager.findFragmentByTag("ORDER_OVERVIEW") as? EmbeddedCheckoutDialog)?.childFragmentManager?.fragments?.firstOrNull()?.view != null }
        controller.recreate()
        val fragments = controller.get().supportFragmentManager
        // After recreate there must be exactly one payment fragment, not a restored one plus a
        // second copy.
        assertEquals(1, fragments.fragments.count { it.tag == "EmbeddedPaymentFragment" })
        graph.waitFor { (fragments.findFragmentByTag("ORDER_OVERVIEW") as? EmbeddedCheckoutDialog)?.childFragmentManager?.fragments?.firstOrNull()?.view != null }
        val overview = (fragments.findFragmentByTag("ORDER_OVERVIEW") as EmbeddedCheckoutDialog).childFragmentManager.fragments[0] as ItemOrderFragment
        // The restored overview's checkout button must still lead on to CHECKOUT.
        overview.binding.checkoutButton.buttonContainer.performClick()
        graph.waitFor { fragments.findFragmentByTag("CHECKOUT") != null }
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
        // Opening checkout removes the overview dialog.
        assertNull(fragments.findFragmentByTag("ORDER_OVERVIEW"))
        val sheet = fragments.findFragmentByTag("CHECKOUT") as CheckoutFragment
        sheet.requireView().findViewById<Button>(R.id.btnReserve).performClick()
        graph.waitFor { sheet.viewModel.paymentMethods.value != null }
        // After reserving, the backend's record for 801 reads 11 items available.
        assertEquals(11, graph.support.backend.deliveryItems["801"]!!["itemsAvailable"]!!.jsonPrimitive.int)
        sheet.requireView().findViewById<RadioGroup>(R.id.paymentMethods).getChildAt(0).performClick()
        // Choosing the first payment method and paying must end in a PaymentErrorDialog tagged
        // error_view.
        sheet.requireView().findViewById<Button>(R.id.btnPay).performClick()
        graph.waitFor { fragments.findFragmentByTag("error_view") is PaymentErrorDialog }
    }
}
