/*
 * Inflates the order layouts and checks that OrderViewBinding and OrderDetailsBinding find each
 * view, including views inside included layouts and the redeem bottom sheet. One test removes a
 * required view and checks that the error names its full resource id.
 */
package app.databinding

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.app.tgtg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrderBindingsTest {
    /**
     * Built for each test instance; inflating through a set-up AppCompatActivity gives the layouts
     * an activity context.
     */
    private val inflater = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().layoutInflater

    @Test
    fun orderScreenBindsItsViewsAndTheRedeemSheet() {
        val binding = OrderViewBinding(inflater.inflate(R.layout.order_view, null))
        // root and rootLayout must be the same view object.
        assertSame(binding.root, binding.rootLayout)
        assertEquals(R.id.rvOrder, binding.rvOrder.id)
        assertEquals(R.id.toolbar, binding.toolbar.root.id)
        val sheet = binding.orderBottomSheet
        assertEquals(R.id.orderBottomSheet, sheet.root.id)
        assertEquals(R.id.tapToCollectBtn, sheet.tapToCollectBtn.id)
        assertEquals(R.id.viewRedeem, sheet.viewRedeem.id)
    }

    @Test
    fun aMissingSheetViewIsNamedInTheError() {
        val root = inflater.inflate(R.layout.order_view, null)
        // The button is removed from its parent rather than hidden, so the lookup by id finds
        // nothing.
        val button = root.findViewById<View>(R.id.tapToCollectBtn)
        (button.parent as ViewGroup).removeView(button)
        val error = runCatching { OrderViewBinding(root) }.exceptionOrNull()
        // The expected message gives the id in package:id/name form.
        assertEquals("Missing required view with ID: com.app.tgtg:id/tapToCollectBtn", error?.message)
    }

    @Test
    fun orderDetailsBindsItsIncludedParts() {
        val binding = OrderDetailsBinding(inflater.inflate(R.layout.order_details, null))
        assertEquals(R.id.status, binding.status.root.id)
        assertEquals(R.id.overview, binding.overview.root.id)
        assertEquals(R.id.whatVp, binding.whatVp.root.id)
        assertEquals(R.id.toolbar, binding.toolbar.root.id)
    }
}
