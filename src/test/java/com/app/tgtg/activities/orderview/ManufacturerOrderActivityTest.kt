/*
 * Exercises the manufacturer order screen against a TestGraph whose backend keeps each order as a
 * map of JSON fields. The activity is opened through a Robolectric controller so lifecycle steps
 * can be driven one at a time. Tests poll the graph until background work lands, then read the
 * activity's state, the backend's order fields, the registered broadcast receivers or the local
 * database. The view model is fetched from the activity's own provider, and the graph is closed
 * after each test.
 */
package com.app.tgtg.activities.orderview

import address.AddressType
import android.content.Intent
import android.os.Looper
import com.app.tgtg.R
import androidx.lifecycle.ViewModelProvider
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.user.requests.UserAddress
import hc.NpsItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import hc.NpsStep
import kotlinx.serialization.json.jsonPrimitive
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ManufacturerOrderActivityTest {
    private val graph = TestGraph()
    private val backend = graph.support.backend

    @After fun stop() = graph.close()

    /**
     * Puts the ORDERID extra only when an id is given, so the null case reaches the activity with
     * no extra at all. setup() takes the activity through create, start and resume, and the
     * controller is returned so a test can stop or destroy it later.
     */
    private fun open(orderId: String?): ActivityController<ManufacturerOrderActivity> {
        val intent = Intent(graph.context, ManufacturerOrderActivity::class.java)
        orderId?.let { intent.putExtra("ORDERID", it) }
        return Robolectric.buildActivity(ManufacturerOrderActivity::class.java, intent).setup()
    }

    /**
     * Goes through the activity's own ViewModelProvider, so it returns the instance the screen
     * already holds rather than a new one.
     */
    private fun ManufacturerOrderActivity.model() = ViewModelProvider(this)[OrderViewModel::class.java]

    @Test
    fun aDeliveryOrderLoadsTakesItsAddressAndNpsAndIsCleanedUpAfter() {
        val screen = open("9004")
        val activity = screen.get()
        graph.waitFor { activity.orderState == OrderState.REDEEMED }
        // The address list is set only after the order has loaded, so validateOrder is the step
        // that reads it; its single home address with country GB is expected to become the order's
        // deliveryCountry.
        graph.userRepository.getUserData().userAddresses = listOf(UserAddress(AddressType.HOME, "GB"))
        activity.model().validateOrder()
        // Validation writes to the backend off the main thread, so the test polls until the field
        // exists before reading its content.
        graph.waitFor { backend.orders["9004"]!!["deliveryCountry"] != null }
        assertEquals("GB", backend.orders["9004"]!!["deliveryCountry"]!!.jsonPrimitive.content)

        // The NPS item carries a score of 9 and a feedback text; with submit = true, the backend
        // is expected to mark the order rated and keep the text in its rating.
        activity.submitNps(NpsItem("9004", 9, "Arrived well packed", NpsStep.FEEDBACK), submit = true)
        graph.waitFor { backend.orders["9004"]!!["rated"]!!.jsonPrimitive.content == "true" }
        assertTrue(backend.orders["9004"]!!["rating"].toString().contains("Arrived well packed"))

        // The clock's broadcasts refresh the order only while the screen is started.
        val receivers = { shadowOf(activity.application).getReceiversForIntent(Intent(Intent.ACTION_TIME_CHANGED)) }
        // Pausing and stopping must drop the receiver, and starting again must register exactly
        // one, not a second copy.
        screen.pause().stop()
        assertTrue(receivers().isEmpty())
        screen.start()
        assertEquals(1, receivers().size)

        // A finished order leaves the stored orders with the screen.
        screen.stop().destroy()
        // The DAO lookup is blocking, so each poll runs it on the IO dispatcher until the row for
        // 9004 is gone.
        graph.waitFor { runBlocking(Dispatchers.IO) { graph.db.orderDao().getById("9004") } == null }
        assertTrue(activity.isFinishing || activity.isDestroyed)
    }

    @Test
    fun anAnimatedStatusChangeSwapsTextAndBackground() {
        val activity = open("9004").get()
        graph.waitFor { activity.orderState != null }
        val details = activity.binding.orderDetails
        val background = details.statusImageBg.background
        activity.animateStatusChange(R.drawable.gfx_check_circle, R.drawable.gfx_check_circle, R.string.order_status_received, withAnimation = true)
        // Moves the main clock five seconds ahead so the animation runs to its end before the text
        // and background are read.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS)
        assertEquals("Delivered", details.status.text.toString())
        // assertNotSame compares identity, so the background must be a new drawable object.
        assertNotSame(background, details.statusImageBg.background)
    }

    @Test
    fun withoutAnOrderIdTheScreenSaysSoAndCloses() {
        val activity = open(null).get()
        // With no ORDERID extra, the screen shows this toast and finishes during setup, so nothing
        // has to be awaited.
        assertEquals("This order could not be found.", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anAddressWithoutACountryIsRefusedAndClosesTheScreen() {
        val activity = open("9004").get()
        graph.waitFor { activity.orderState != null }
        // Unlike the first test, no address with a country is set, so validation must refuse,
        // close the screen and leave deliveryCountry unwritten.
        activity.model().validateOrder()
        graph.waitFor { activity.isFinishing }
        assertNull(backend.orders["9004"]!!["deliveryCountry"])
    }
}
