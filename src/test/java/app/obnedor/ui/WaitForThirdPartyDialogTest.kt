/*
 * Tests the dialog fragment shown while a payment is finished with an outside provider. shown()
 * starts ItemViewActivity for item 701 with TestGraph's context and passes the arguments as a
 * bundle. It shows the dialog under the tag WAIT and idles the looper so the transaction commits
 * and the views exist before binding is read. The first half checks the text, the button
 * visibility and that the dialog is not cancelable; the second checks the defaults when arguments
 * are missing. The graph is closed after each test.
 */
package app.obnedor.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import com.app.tgtg.R
import com.app.tgtg.activities.itemview.ItemViewActivity
import com.app.tgtg.model.remote.order.response.PaymentProvider
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WaitForThirdPartyDialogTest {
    private val graph = TestGraph()

    @After fun stop() = graph.close()

    /** The wait screen with [args] over the item screen, which hosts payments. */
    private fun shown(vararg args: Pair<String, Any?>): Pair<ItemViewActivity, WaitForThirdPartyDialog> {
        val host = Robolectric.buildActivity(
            ItemViewActivity::class.java,
            Intent(graph.context, ItemViewActivity::class.java).putExtra("item_id", "701"),
        ).setup().get()
        // The keys logo, name, providerType and orderId are the arguments this test supplies; any
        // key left out takes the path checked in the second half.
        val dialog = WaitForThirdPartyDialog().apply { arguments = bundleOf(*args) }
        dialog.show(host.supportFragmentManager, "WAIT")
        shadowOf(Looper.getMainLooper()).idle()
        return host to dialog
    }

    @Test
    fun theWaitScreenNamesTheProviderAndEachButtonClosesIt() {
        val (host, dialog) = shown(
            "logo" to R.drawable.system_icon_credit_card_neutral_80,
            "name" to R.string.checkout_method_card,
            "providerType" to PaymentProvider.ADYEN,
            "orderId" to "o1",
        )
        val binding = dialog.binding!!
        // The name string resource is placed inside the middle sentence; with the card method's
        // name it reads as asserted.
        assertEquals("Complete it in Card, then come back here.", binding.descriptionMiddle.text.toString())
        assertEquals(View.VISIBLE, binding.btnCheckPaymentStatus.visibility)
        // Not cancelable means back presses and outside touches do not close it, so only its
        // buttons do.
        assertFalse(dialog.isCancelable)
        binding.btnCheckPaymentStatus.performClick()
        // Dismissal goes through the fragment manager, so the looper must be idled before the WAIT
        // tag is checked again.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(host.supportFragmentManager.findFragmentByTag("WAIT"))

        // Without a provider there is no status check and without a logo its space stays empty; cancel closes it.
        val (other, plain) = shown("orderId" to "o1")
        assertEquals(View.GONE, plain.binding!!.btnCheckPaymentStatus.visibility)
        // INVISIBLE rather than GONE keeps the logo's space in the layout while showing nothing.
        assertEquals(View.INVISIBLE, plain.binding!!.paymentLogo.visibility)
        plain.binding!!.btnCancel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(other.supportFragmentManager.findFragmentByTag("WAIT"))
    }
}
