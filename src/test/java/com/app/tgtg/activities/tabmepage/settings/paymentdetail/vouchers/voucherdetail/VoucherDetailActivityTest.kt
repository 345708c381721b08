/*
 * Drives VoucherDetailActivity through three ways of opening it: a voucher id to load, a
 * VoucherDetails object already in hand, and an id the backend refuses. The show_toolbar and
 * show_button extras switch the toolbar and the use button on or off. A passed voucher is shown at
 * once, and only its store filter is fetched into filteredStores. VoucherDetailAction is called
 * directly on the screen: with 1 it shows the store filter popup, with 2 it starts the web view
 * for the terms link. The use button ends the screen with RESULT_OK.
 */
package com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.voucherdetail

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.voucherdetail.VoucherDetailAction
import com.app.tgtg.R
import com.app.tgtg.activities.webview.WebViewActivity
import org.robolectric.RuntimeEnvironment
import com.app.tgtg.model.remote.voucher.FilterType
import com.app.tgtg.model.remote.voucher.VoucherState
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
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
class VoucherDetailActivityTest {
    private val graph = TestGraph()

    @After fun stop() = graph.close()

    /**
     * extras fills in the intent before the screen is built, created and resumed.
     */
    private fun open(extras: Intent.() -> Unit) = Robolectric.buildActivity(
        VoucherDetailActivity::class.java,
        Intent(graph.context, VoucherDetailActivity::class.java).apply(extras),
    ).setup().get()

    @Test
    fun aVoucherByIdShowsItsStateAPassedOneLoadsItsStoresAndUseReturnsOk() {
        val byId = open { putExtra("voucher_id", "v-101"); putExtra("show_toolbar", true); putExtra("show_button", false) }
        // The voucher loads asynchronously; a non-empty title marks its arrival.
        graph.waitFor { byId.binding.tvVoucherTitle.text.isNotEmpty() }
        with(byId.binding) {
            assertEquals("Welcome meal", tvVoucherTitle.text)
            assertEquals("Active", tvStatusBanner.text)
            assertEquals("1 meal", tvMealCount.text)
            // The max price is checked with contains because its text holds more than the number.
            assertTrue(tvMaxPrice.text.contains("15.0"))
            assertEquals(View.GONE, btnUseVoucher.visibility)
            assertEquals(View.VISIBLE, toolbar.root.visibility)
        }

        val passed = VoucherDetails(
            id = "v-102", name = "Friend's treat", itemsLeft = 2, validFrom = "2030-01-01T00:00:00Z", countryId = "GB",
            termsLink = "http://localhost/vouchers/v-102/terms",
            filterType = FilterType.BLACKLIST, state = VoucherState.PENDING,
        )
        val screen = open { putExtra("voucher", passed); putExtra("show_toolbar", false); putExtra("show_button", true) }
        // Shown at once; only the store filter is fetched.
        assertEquals("Friend's treat", screen.binding.tvVoucherTitle.text)
        // A pending voucher's banner starts with Valid from, followed by its start.
        assertTrue(screen.binding.tvStatusBanner.text.startsWith("Valid from "))
        assertEquals(View.GONE, screen.binding.toolbar.root.visibility)
        graph.waitFor { screen.filteredStores != null }
        // For this blacklist voucher the backend returns one store.
        assertEquals(1, screen.filteredStores!!.size)

        // The store filter popup names the region and the stores the voucher is not valid at.
        VoucherDetailAction(screen, 1).invoke(screen.binding.root)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // The region named in the popup follows the voucher's countryId.
        assertEquals("Valid in United Kingdom only.", popup.findViewById<TextView>(R.id.tvTerms).text)
        assertEquals("Not valid at these stores", popup.findViewById<TextView>(R.id.tvStoreListTitle).text)
        // The popup's first store row matches the first fetched store.
        assertEquals(screen.filteredStores!![0].name, (popup.findViewById<LinearLayout>(R.id.llStoreList).getChildAt(0) as TextView).text)
        // The terms open in the web view.
        VoucherDetailAction(screen, 2).invoke(screen.binding.tvTermsLink)
        val web = shadowOf(screen).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        // The terms link reaches the web view unchanged under URL_TO_OPEN.
        assertEquals("http://localhost/vouchers/v-102/terms", web.getStringExtra("URL_TO_OPEN"))
        screen.binding.btnUseVoucher.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(screen.isFinishing)

        // Another user's voucher is refused, which closes the screen.
        val refused = open { putExtra("voucher_id", "v-201") }
        // The backend refuses v-201 for this user, so the screen closes instead of showing it.
        graph.waitFor { refused.isFinishing }
    }
}
