/*
 * Robolectric tests of the donation screen and the charity document screen. donation() and
 * document() each build their screen from an intent extra and then idle the main looper. The
 * donation tests sign in first. They check that a known item loads its title and that its button
 * opens a checkout marked as entered from a donation. They also check that system bar insets move
 * the back control, title and button, and that an unknown item closes the screen with a generic
 * error toast. The document test writes a small PNG to the cache and checks it is shown, and that
 * a null path closes the screen with the same toast.
 */
package com.app.tgtg.activities.donations

import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import android.widget.TextView
import api.ApiTestSupport
import checkout.CheckoutFragment
import com.app.tgtg.R
import com.app.tgtg.activities.charity.CharityDocumentsActivity
import org.junit.After
import stubs.keystore.StandInKeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DonationActivityTest {
    private val app = ApiTestSupport()

    @After fun stop() = app.close()

    /**
     * Runs every task queued on the main looper now, without advancing the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun donation(itemId: String): DonationActivity = Robolectric.buildActivity(
        DonationActivity::class.java,
        Intent(app.context, DonationActivity::class.java).putExtra(DonationActivity.ITEM_ID, itemId),
    ).setup().get().also { idle() }

    private fun document(path: String?): CharityDocumentsActivity = Robolectric.buildActivity(
        CharityDocumentsActivity::class.java,
        Intent(app.context, CharityDocumentsActivity::class.java).putExtra(CharityDocumentsActivity.DOCUMENT_PATH, path),
    ).setup().get().also { idle() }

    @Test
    fun theDonationItemLoadsAndItsCheckoutOpens() {
        app.signIn()
        StandInKeyStore.install()
        val screen = donation("701")
        val title = screen.findViewById<TextView>(R.id.titleEnd)
        // The item loads off the main thread. The loop drains the looper and sleeps in 20 ms steps
        // for up to five seconds until the title is filled.
        val end = System.currentTimeMillis() + 5000
        while (title.text.isEmpty() && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        assertEquals("Pastry surprise bag", title.text.toString())
        screen.findViewById<TextView>(R.id.btnPositive).performClick()
        idle()
        // The checkout is added under the CHECKOUT tag, and its arguments record where it was
        // opened from.
        val checkout = screen.supportFragmentManager.findFragmentByTag("CHECKOUT") as CheckoutFragment
        assertEquals("donation", checkout.requireArguments().getString("enter_from"))
    }

    @Test
    fun theControlsKeepClearOfTheSystemBars() {
        app.signIn()
        val screen = donation("701")
        val button = screen.findViewById<View>(R.id.btnPositive)
        // The margin before insets is kept because the screen adds the bottom bar to it rather
        // than replacing it.
        val margin = (button.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        // A top bar of 40 px and a bottom bar of 30 px. The back container and the title take 40
        // as top padding, and the button margin grows by 30, so a margin of 16 would become 46.
        val bars = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 40, 0, 30)).build()
        ViewCompat.dispatchApplyWindowInsets(screen.findViewById(android.R.id.content), bars)
        idle()
        assertEquals(40, screen.findViewById<View>(R.id.ibBackContainer).paddingTop)
        assertEquals(40, screen.findViewById<View>(R.id.titleEnd).paddingTop)
        assertEquals(margin + 30, (button.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
    }

    @Test
    fun anUnknownDonationClosesTheScreen() {
        app.signIn()
        val screen = donation("no-such-item")
        // The backend's refusal comes back off the main thread.
        app.waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals(app.context.getString(R.string.generic_err_undefined_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aCharityDocumentIsShownAndAMissingOneShowsAToastAndGoesBack() {
        val file = File(app.context.cacheDir, "pickup.png")
        // A 4 by 4 bitmap compressed as PNG at quality 100 gives the screen a real file to decode.
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val image = document(file.path).findViewById<ImageView>(R.id.documentImage)
        // The file is decoded off the main thread.
        repeat(100) { if (image.drawable == null) { Thread.sleep(20); idle() } }
        // The loop above waits at most about two seconds (100 × 20 ms) for the drawable to be set.
        assertNotNull(image.drawable)
        // A null path finishes the screen during setup and shows the generic error toast.
        val missing = document(null)
        assertTrue(missing.isFinishing)
        assertEquals(app.context.getString(R.string.generic_err_undefined_error), ShadowToast.getTextOfLatestToast())
    }
}
