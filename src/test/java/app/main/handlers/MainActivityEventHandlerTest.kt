/*
 * Drives MainActivityEventHandler against one signed-in MainActivity that was opened on the
 * discover destination. Each step builds a new handler from an int first argument and the screen,
 * then invokes it with a payload. The steps share the activity and its viewModel.
 * nextStartedActivity removes the intent it returns, so each assertion sees only what the step
 * just before it started. The steps cover a boolean payload, cancel states routed by the order
 * type in viewModel.orderToCancel, a null state and a banner view payload.
 */
package app.main.handlers

import android.content.Intent
import android.os.Looper
import api.ApiTestSupport
import app.util2.MapDestination
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.orderview.ManufacturerOrderActivity
import com.app.tgtg.activities.orderview.OrderActivity
import com.app.tgtg.activities.tabmepage.impact.orderList.OrderListActivity
import com.app.tgtg.model.remote.OrderType
import com.app.tgtg.model.remote.brief.BriefOrder
import com.app.tgtg.model.remote.order.CancelOrderState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import popup.VerifyEmailPopup

@RunWith(RobolectricTestRunner::class)
class MainActivityEventHandlerTest {
    /**
     * Provides the context, sign-in and backend for the test; stop closes it after each test.
     */
    private val app = ApiTestSupport()

    @After fun stop() = app.close()

    @Test
    fun theVerifyPopupShowsACancelledOrderOpensAFailedCancelTellsAndTheBannerLeadsToTheOrders() {
        app.signIn()
        val screen = Robolectric.buildActivity(
            MainActivity::class.java,
            Intent(app.context, MainActivity::class.java).putExtra("DESTINATION", MapDestination.DISCOVER),
        ).setup().get()
        // Runs the work posted during startup first. hideAll then clears the popup state, so the
        // currentPopup check below sees only a popup the handler itself showed.
        shadowOf(Looper.getMainLooper()).idle()
        screen.popupManager.hideAll(screen.binding!!)

        MainActivityEventHandler(2, screen).invoke(true)
        assertTrue(screen.popupManager.currentPopup is VerifyEmailPopup)

        // The handler takes the order to open from the view model, so orderToCancel must be set
        // before invoking with SUCCESS.
        screen.viewModel.orderToCancel = BriefOrder(orderId = "o1", orderType = OrderType.MAGICBAG)
        MainActivityEventHandler(3, screen).invoke(CancelOrderState.SUCCESS)
        val order = shadowOf(screen).nextStartedActivity
        assertEquals(OrderActivity::class.java.name, order.component!!.className)
        assertEquals("o1", order.getStringExtra("ORDERID"))
        // A delivery order opens in the delivery order screen.
        screen.viewModel.orderToCancel = BriefOrder(orderId = "9004", orderType = OrderType.MANUFACTURER)
        MainActivityEventHandler(3, screen).invoke(CancelOrderState.SUCCESS)
        assertEquals(ManufacturerOrderActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // LOADING starts nothing. nextStartedActivity is null here because the earlier steps'
        // intents were already taken.
        MainActivityEventHandler(3, screen).invoke(CancelOrderState.LOADING)
        assertNull(shadowOf(screen).nextStartedActivity)
        // A null state gives the generic undefined-error toast instead of opening an order.
        MainActivityEventHandler(3, screen).invoke(null)
        assertEquals(app.context.getString(R.string.generic_err_undefined_error), ShadowToast.getTextOfLatestToast())

        // The banner view payload opens the orders list and sets bannerVisible to false.
        MainActivityEventHandler(4, screen).invoke(screen.binding!!.alertBanner)
        assertEquals(OrderListActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals(false, screen.bannerVisible.value)
    }
}
