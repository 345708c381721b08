/*
 * Shows PaymentErrorDialog in a Host activity that implements PaymentErrorListener and counts
 * dismissals. The dialog's title, description and button texts come from its argument Bundle. show
 * idles the main looper so the dialog's view exists before it is read.
 */
package app.obnedor.ui

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.app.tgtg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class PaymentErrorDialogTest {
    /**
     * dismissed counts onPaymentErrorDismissed calls, so the test can check the host hears exactly
     * once.
     */
    class Host : AppCompatActivity(), PaymentErrorListener {
        var dismissed = 0
        override fun onPaymentErrorDismissed() { dismissed++ }
    }

    private val host = Robolectric.buildActivity(Host::class.java)
        .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()

    private fun show(args: Bundle): PaymentErrorDialog {
        val dialog = PaymentErrorDialog().apply { arguments = args }
        dialog.show(host.supportFragmentManager, "error")
        ShadowLooper.idleMainLooper()
        return dialog
    }

    private fun PaymentErrorDialog.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheErrorFullScreenAndOkClosesItAndTellsTheHost() {
        val dialog = show(bundleOf("title" to R.string.pop_payment_error_title, "message_text" to "Your card was declined."))
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals("Payment failed", dialog.text(R.id.title))
        assertEquals("Your card was declined.", dialog.text(R.id.description))
        // A width of -1 is MATCH_PARENT, meaning the dialog window fills the screen's width.
        assertEquals(-1, dialog.dialog!!.window!!.attributes.width)

        dialog.requireView().findViewById<Button>(R.id.okBtn).performClick()
        ShadowLooper.idleMainLooper()
        // After OK and an idle pass the fragment no longer holds a dialog, and the host was told
        // once.
        assertNull(dialog.dialog)
        assertEquals(1, host.dismissed)
    }

    @Test
    fun textsFollowTheArguments() {
        // No title: blank; no message: the layout's text; a message resource wins over message_text.
        val plain = show(Bundle())
        // An empty Bundle gives a blank title, the layout's default description and the platform
        // OK label.
        assertEquals("", plain.text(R.id.title))
        assertEquals(host.getString(R.string.pop_payment_error_description), plain.text(R.id.description))
        assertEquals(host.getString(android.R.string.ok), plain.text(R.id.okBtn))
        plain.dismiss()

        // The message resource beats message_text, and button_text sets the button's label from a
        // resource.
        val both = show(bundleOf("message" to R.string.pop_payment_error_title, "message_text" to "ignored",
            "button_text" to android.R.string.cancel))
        assertEquals("Payment failed", both.text(R.id.description))
        assertEquals(host.getString(android.R.string.cancel), both.text(R.id.okBtn))
    }
}
