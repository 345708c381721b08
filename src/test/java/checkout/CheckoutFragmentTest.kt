/*
 * Tests `ItemViewActivity` and its `CheckoutFragment` for item 701 against the backend `TestGraph`
 * provides. The tests cover reserving, paying unpaid and paid orders, releasing a reservation,
 * resuming a saved pending payment from its redirect, surviving recreation and preselecting a
 * preferred method. The helpers chain: `open` builds the screen with optional extras; `checkout`
 * waits for the item, opens the sheet tagged "CHECKOUT" and reserves; `reserve` also picks the
 * first of two offered methods. Backend state is read and written inside `synchronized(backend)`.
 */
package checkout

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import app.session.AppPreferences
import app.session.PendingPayment
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.activities.postpurchase.PostPurchaseActivity
import com.app.tgtg.model.remote.order.request.ListActiveOrdersRequest
import com.app.tgtg.model.remote.payment.PaymentType
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import orders.TestGraph
import stubs.keystore.StandInKeyStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class CheckoutFragmentTest {
    private val graph = TestGraph()
    private val backend = graph.support.backend

    @Before fun provide() {
        StandInKeyStore.install()
        AppPreferences.setSelectedLocation("Copenhagen")
        AppPreferences.setLocation(55.6761, 12.5683)
    }

    @After fun stop() = graph.close()

    private fun open(vararg extras: Pair<String, Any>): ActivityController<ItemViewActivity> {
        val intent = Intent(graph.context, ItemViewActivity::class.java).putExtra("item_id", "701")
        // Boolean values are put as boolean extras. Every other value is cast to `String`, so any
        // other type would fail the cast.
        extras.forEach { (key, value) -> if (value is Boolean) intent.putExtra(key, value) else intent.putExtra(key, value as String) }
        return Robolectric.buildActivity(ItemViewActivity::class.java, intent).setup()
    }

    /**
     * Reads the backend's remaining count for item 701 under the backend's lock, the same lock
     * used for writing backend state.
     */
    private fun stock() = synchronized(backend) { backend.items["701"]!!["itemsAvailable"]!!.jsonPrimitive.int }

    /** Opens the item's checkout and reserves it. */
    private fun checkout(screen: ItemViewActivity): CheckoutFragment {
        // Each wait is needed because the next step depends on asynchronous work: the loaded item
        // enables opening the sheet, the sheet's view must exist before its button is found, and
        // reserving ends when `loading` turns false.
        graph.waitFor { screen.viewModel.item.value != null }
        screen.binding.btnPositive.performClick()
        graph.waitFor { screen.supportFragmentManager.findFragmentByTag("CHECKOUT")?.view != null }
        val sheet = screen.supportFragmentManager.findFragmentByTag("CHECKOUT") as CheckoutFragment
        sheet.requireView().findViewById<Button>(R.id.btnReserve).performClick()
        graph.waitFor { sheet.viewModel.loading.value == false }
        return sheet
    }

    /** Opens the item's checkout, reserves it and picks the first payment method offered. */
    private fun reserve(screen: ItemViewActivity): CheckoutFragment {
        val sheet = checkout(screen)
        val methods = sheet.requireView().findViewById<RadioGroup>(R.id.paymentMethods)
        // This account is expected to be offered exactly two payment methods.
        assertEquals(2, methods.childCount)
        methods.getChildAt(0).performClick()
        return sheet
    }

    /**
     * `peek` leaves the intent in place, so the same intent can be read again afterwards.
     */
    private fun postPurchaseOpened(screen: ItemViewActivity) =
        shadowOf(screen).peekNextStartedActivity()?.component?.className == PostPurchaseActivity::class.java.name

    @Test
    fun anUnpaidAnswerShowsThePaymentErrorAndClosingReleasesTheReservation() {
        val screen = open().get()
        val sheet = reserve(screen)
        // While the reservation holds one unit the count reads 3. Paying an order the backend has
        // not marked paid shows the dialog tagged "error_view", and closing the sheet brings the
        // count back to 4.
        assertEquals(3, stock())
        sheet.requireView().findViewById<Button>(R.id.btnPay).performClick()
        graph.waitFor { screen.supportFragmentManager.findFragmentByTag("error_view") != null }

        sheet.requireView().findViewById<Button>(R.id.btnClose).performClick()
        graph.waitFor { stock() == 4 }
    }

    @Test
    fun aPaymentTheTestMarksPaidOpensThePostPurchaseFlowAndTheOrderIsListed() {
        val screen = open().get()
        val sheet = reserve(screen)
        val orderId = sheet.viewModel.orderId.value!!
        // Adding the order id to `paidOrders` before Pay makes the payment succeed. The receipt id
        // passed on is the order id, the order is listed as active, and the count stays at 3.
        synchronized(backend) { backend.paidOrders += orderId }
        sheet.requireView().findViewById<Button>(R.id.btnPay).performClick()
        graph.waitFor { postPurchaseOpened(screen) }
        assertEquals(orderId, shadowOf(screen).peekNextStartedActivity().getStringExtra("RECEIPT_ID"))

        val userId = graph.userRepository.getUserData().userId
        val active = runBlocking { graph.api.listActiveOrders(ListActiveOrdersRequest(userId)).getOrThrow() }
        assertTrue(active.orderList!!.any { it.orderId == orderId })
        assertEquals(3, stock())
    }

    @Test
    fun thePaymentReturnIntentResumesThePendingPayment() {
        val orderId = reserve(open().get()).viewModel.orderId.value!!
        synchronized(backend) { backend.paidOrders += orderId }
        // The saved pending payment points at an order already marked paid. Opening with
        // `resumePaymentFlow` shows the embedded payment fragment, and the redirect URI carrying
        // `redirectResult` completes the flow. Afterwards `createdAt` reads 0, so the saved record
        // no longer holds its timestamp.
        val pending = PendingPayment("701", "adyencheckout://com.app.tgtg.itemview", System.currentTimeMillis(), orderId, "ADYEN", "CREDITCARD")
        AppPreferences.appsettings.edit().putString("pendingPayment", Json.encodeToString(PendingPayment.serializer(), pending)).apply()

        val resumed = open("resumePaymentFlow" to true)
        graph.waitFor { resumed.get().supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") != null }
        resumed.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("adyencheckout://com.app.tgtg.itemview?redirectResult=done")))
        graph.waitFor { postPurchaseOpened(resumed.get()) }
        assertEquals(0L, AppPreferences.getPendingPayment().createdAt)
    }

    @Test
    fun aRecreatedScreenKeepsOneResumedPaymentSheet() {
        // After `recreate`, exactly one fragment carries the embedded-payment tag, so the restored
        // sheet is not joined by a second one when resuming runs again.
        AppPreferences.setPendingOrder(PendingPayment("701", "adyencheckout://com.app.tgtg.itemview", System.currentTimeMillis(), "order-1", "ADYEN", "CREDITCARD"))
        val resumed = open("resumePaymentFlow" to true)
        graph.waitFor { resumed.get().supportFragmentManager.findFragmentByTag("EmbeddedPaymentFragment") != null }
        resumed.recreate()
        assertEquals(1, resumed.get().supportFragmentManager.fragments.count { it.tag == "EmbeddedPaymentFragment" })
    }

    @Test
    fun aPreferredMethodOtherThanACardIsPickedOnceTheMethodsLoad() {
        // Signs in a different account, then calls `provide` again so the location is set after
        // that sign-in. That account's preferred method is not a card: it is selected once the
        // methods load, shown by name, and the pay button and loading overlay stay hidden.
        graph.support.signIn("cleo@example.com")
        provide()  // Her own location.
        val sheet = checkout(open().get())
        assertEquals(PaymentType.VENMO, sheet.viewModel.selectedPaymentMethod!!.paymentType)
        assertEquals("Venmo", sheet.binding.paymentMethodView.text.toString())
        assertEquals(View.VISIBLE, sheet.binding.paymentMethodView.visibility)
        assertEquals(View.GONE, sheet.binding.btnPay.visibility)
        assertEquals(View.GONE, sheet.binding.loadingOverlay.root.visibility)
    }
}
