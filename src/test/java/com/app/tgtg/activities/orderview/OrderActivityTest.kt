/*
 * Tests the customer order screen on three seeded orders: one inside its pickup window, one whose
 * window is still ahead, and one already collected. Each test opens the activity with an order id
 * and waits until the view model's order LiveData is filled. It then acts on the bottom sheet, the
 * toolbar menu or a dialog. Finally it checks what the backend reports through graph.api, not only
 * what the screen shows.
 */
package com.app.tgtg.activities.orderview

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import com.app.tgtg.model.remote.item.requests.Paging
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.request.ListOrdersRequest
import kotlinx.coroutines.runBlocking
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OrderActivityTest {
    private val graph = TestGraph()

    @After fun stop() = graph.close()

    /**
     * Both extras are always set, with the rating flag false by default. The method returns only
     * once the view model has published an order, so callers can read the sheet at once.
     */
    private fun open(orderId: String, fromRatingNotification: Boolean = false): OrderActivity {
        val intent = Intent(graph.context, OrderActivity::class.java)
            .putExtra("ORDERID", orderId).putExtra("from_rating_notification", fromRatingNotification)
        val screen = Robolectric.buildActivity(OrderActivity::class.java, intent).setup().get()
        graph.waitFor { screen.viewModel.orderLiveData.value != null }
        return screen
    }

    /**
     * Uses runBlocking with getOrThrow, so a failed API call fails the test rather than yielding a
     * null state.
     */
    private fun serverState(orderId: String) = runBlocking { graph.api.getOrder(orderId).getOrThrow().order.state }

    @Test
    fun anActiveOrderShowsItsStateAndPickupWindowAndIsCollectedDuringIt() {
        val screen = open("9001")
        val sheet = screen.binding.orderBottomSheet
        assertEquals("Ready for pickup", sheet.infoTitle.text.toString())
        // A " - " in the quantity label is taken as the sign that the pickup window is shown as a
        // range.
        assertTrue(sheet.tvBottomSheetQuantityLabel.text.contains(" - "))
        assertEquals("Tap to collect", sheet.tapToCollectBtn.text.toString())
        // An order that is ready for pickup must not offer the cancel item.
        assertFalse(screen.binding.toolbar.toolbar.menu.findItem(OrderActivity.CANCEL).isVisible)

        sheet.tapToCollectBtn.performClick()
        graph.waitFor { screen.viewModel.orderLiveData.value?.state == OrderState.REDEEMED }
        assertEquals(View.VISIBLE, sheet.collectionConfirmedLayout.visibility)
        assertEquals(OrderState.REDEEMED, serverState("9001"))
    }

    @Test
    fun anOrderWhosePickupHasNotStartedCountsDownToItAndCanBeCancelled() {
        val screen = open("9002")
        // The countdown text is set after loading, so it is polled for rather than read once.
        graph.waitFor { screen.binding.orderBottomSheet.tapToCollectBtn.text.startsWith("Pickup starts in ") }
        // performIdentifierAction returns true only when the item was handled, so this also checks
        // that cancel works for this order.
        assertTrue(screen.binding.toolbar.toolbar.menu.performIdentifierAction(OrderActivity.CANCEL, 0))
        graph.waitFor { screen.viewModel.orderLiveData.value?.state == OrderState.CANCELLED }
        assertEquals(OrderState.CANCELLED, serverState("9002"))
    }

    @Test
    fun aRatingNotificationAsksForTheCollectedOrdersRating() {
        val screen = open("9003", fromRatingNotification = true)
        // Opened from a rating notification, the screen shows its rating dialog asynchronously.
        graph.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (dialog.findViewById<FrameLayout>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as RatingBar).rating = 4f
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val userId = screen.viewModel.userRepository.getUserData().userId
        graph.waitFor {
            // Lists the first 20 monthly orders of the signed-in user each round. The wait ends
            // once order 9003 reports isRateable false; a missing briefRatingInfo keeps it
            // waiting.
            val orders = runBlocking { graph.api.listMonthlyOrders(ListOrdersRequest(userId, Paging(offset = 0, pageSize = 20))).getOrThrow() }
            orders.orderList.first { it.orderId == "9003" }.briefRatingInfo?.isRateable == false
        }
    }
}
