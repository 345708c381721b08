/*
 * Covers both ways into AddVoucherActivity. One is the payment detail screen's action, where the
 * user types a code; the other is a campaign link that passes the code as an extra. An unknown
 * code shows the invalid-voucher toast and keeps the screen open. A known code makes the screen
 * finish after starting VoucherDetailActivity with the added voucher as a serializable extra.
 */
package com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.addvoucher

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.app.tgtg.R
import com.app.tgtg.activities.tabmepage.settings.paymentdetail.PaymentDetailActivity
import com.app.tgtg.activities.tabmepage.settings.paymentdetail.vouchers.voucherdetail.VoucherDetailActivity
import com.app.tgtg.model.remote.voucher.response.VoucherDetails
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AddVoucherActivityTest {
    private val graph = TestGraph()

    @After fun stop() = graph.close()

    @Test
    fun anUnknownCodeShowsItsMessageAndTheLinksKnownCodeAddsItsVoucher() {
        val payment = Robolectric.buildActivity(PaymentDetailActivity::class.java).setup().get()
        payment.findViewById<View>(R.id.meListAction).performClick()
        // Built from the intent the payment screen started, so the add screen opens with whatever
        // that intent carries.
        val typed = Robolectric.buildActivity(AddVoucherActivity::class.java, shadowOf(payment).nextStartedActivity).setup().get()
        typed.findViewById<EditText>(R.id.codeInput).setText("NOSUCHCODE")
        typed.findViewById<View>(R.id.btnAddVoucher).performClick()
        // Waits for the toast, since the add request is answered asynchronously.
        graph.waitFor { ShadowToast.getTextOfLatestToast() == typed.getString(R.string.voucher_add_error_invalid_voucher) }
        assertFalse(typed.isFinishing)

        // The campaign-code link's code fills the field; added, the voucher's detail screen takes this one's place.
        val linked = Robolectric.buildActivity(AddVoucherActivity::class.java,
            Intent(graph.context, AddVoucherActivity::class.java).putExtra("code", "SPRING26")).setup().get()
        linked.findViewById<View>(R.id.btnAddVoucher).performClick()
        // Finishing marks that the add succeeded and the detail screen has been started.
        graph.waitFor { linked.isFinishing }
        val detail = shadowOf(linked).nextStartedActivity
        assertEquals(VoucherDetailActivity::class.java.name, detail.component!!.className)
        // The started intent carries the backend's VoucherDetails, read back here by its name.
        assertEquals("Spring meal", (detail.getSerializableExtra("voucher") as VoucherDetails).name)
    }
}
