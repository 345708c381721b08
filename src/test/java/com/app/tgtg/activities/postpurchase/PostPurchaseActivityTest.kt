package com.app.tgtg.activities.postpurchase

import android.content.Intent
import api.ApiTestSupport
import com.app.tgtg.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PostPurchaseActivityTest {
    private val app = ApiTestSupport()

    /** Signed in. */
    @Before fun provide() {
        app.signIn()
    }

    @After fun stop() = app.close()

    private fun open(donation: Boolean) = Robolectric.buildActivity(
        PostPurchaseActivity::class.java,
        Intent(app.context, PostPurchaseActivity::class.java).putExtra("RECEIPT_ID", "r1").putExtra("IS_DONATION", donation),
    ).setup().get()

    @Test
    fun itOpensOnThePurchaseOrTheDonationSuccessStep() {
        assertEquals(R.id.purchaseSuccessFragment, open(false).navController.currentDestination!!.id)
        assertEquals(R.id.donationSuccessFragment, open(true).navController.currentDestination!!.id)
    }
}
