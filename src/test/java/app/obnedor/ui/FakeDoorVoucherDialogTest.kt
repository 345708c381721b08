/*
 * Shows FakeDoorVoucherDialog in a parent fragment's child manager. Its answers are collected by
 * that Parent, which implements ApeListener. The arguments carry a payment method name, which is
 * used in the title, and an optional enableVouchers flag. That flag decides whether the voucher
 * info and negative button are shown, and what the OK label says. The OK answer passes the flag
 * back as withVoucher.
 */
package app.obnedor.ui

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.app.tgtg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FakeDoorVoucherDialogTest {
    /**
     * Records each listener callback as a string, in order, so the tests can compare whole
     * sequences.
     */
    class Parent : Fragment(), ApeListener {
        val answers = mutableListOf<String>()
        override fun onApeDismissed() { answers += "dismissed" }
        override fun onApeAccepted(withVoucher: Boolean) { answers += "accepted voucher=$withVoucher" }
    }

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()
    /**
     * commitNow attaches the parent at once, so its childFragmentManager can host the dialog in
     * show.
     */
    private val parent = Parent().also { activity.supportFragmentManager.beginTransaction().add(it, "parent").commitNow() }

    private fun show(enableVouchers: Boolean?): View {
        val dialog = FakeDoorVoucherDialog()
        // The icon is null, and the flag is put only when a value is given, so null tests the
        // missing-key case.
        dialog.arguments = bundleOf("paymentMethodName" to "Pay Later", "paymentMethodIcon" to null)
            .apply { if (enableVouchers != null) putBoolean("enableVouchers", enableVouchers) }
        dialog.show(parent.childFragmentManager, "ape")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.dialog!!.isShowing)
        return dialog.requireView()
    }

    @Test
    fun offersTheVoucherAndTellsTheParentTheAnswer() {
        val view = show(true)
        assertEquals("Pay with Pay Later?", view.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.voucherInfo).visibility)
        assertEquals("I want it", view.findViewById<Button>(R.id.okBtn).text.toString())

        view.findViewById<Button>(R.id.okBtn).performClick()
        view.findViewById<Button>(R.id.negativeBtn).performClick()
        // OK reports acceptance with vouchers on, and the negative button reports a dismissal.
        assertEquals(listOf("accepted voucher=true", "dismissed"), parent.answers)
    }

    @Test
    fun withoutVouchersTheVoucherPartsAreHiddenAndTheOkLabelChanges() {
        // A missing flag counts as false.
        val view = show(null)
        // INVISIBLE hides the voucher parts while keeping their space; the negative button is also
        // disabled.
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.voucherInfo).visibility)
        val negative = view.findViewById<Button>(R.id.negativeBtn)
        assertEquals(View.INVISIBLE, negative.visibility)
        assertFalse(negative.isEnabled)
        assertEquals("Got it", view.findViewById<Button>(R.id.okBtn).text.toString())

        view.findViewById<Button>(R.id.okBtn).performClick()
        // Without vouchers, OK reports acceptance with withVoucher false.
        assertEquals(listOf("accepted voucher=false"), parent.answers)
    }
}
