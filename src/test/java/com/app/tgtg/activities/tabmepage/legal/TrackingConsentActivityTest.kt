/*
 * Drives the tracking consent screen and its detail screen through Robolectric, using the test
 * support's object graph. The first test opens a fresh consent screen for each button and reads
 * the result back from the shared ConsentRepository, so each check depends on the choice made just
 * before it. When the screen is opened from app start, it also reports RESULT_OK before it
 * finishes. The second test hands a ConsentDetail to the detail screen through the intent the
 * consent screen starts, then checks the text views in the order they are laid out. It also checks
 * that a detail screen started without that extra shows an error toast and finishes.
 */
package com.app.tgtg.activities.tabmepage.legal

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.core.view.children
import api.ApiTestSupport
import app.session.ConsentRepository
import app.session.isUsRegion
import com.app.tgtg.R
import com.app.tgtg.activities.tabmepage.legal.privacy.trackingconsent.TrackingConsentActivity
import com.app.tgtg.activities.tabmepage.legal.privacy.trackingconsent.TrackingConsentDetailActivity
import consentmodel.ConsentDefinition
import consentmodel.ConsentDetail
import consentmodel.ConsentIntegration
import consentmodel.ConsentSection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TrackingConsentActivityTest {
    /**
     * Builds, creates and resumes the screen with IS_FROM_APP_START set to fromAppStart; each call
     * gives a new activity that shares the repository held by s.
     */
    private fun open(s: ApiTestSupport, fromAppStart: Boolean) = Robolectric.buildActivity(
        TrackingConsentActivity::class.java,
        Intent(s.context, TrackingConsentActivity::class.java).putExtra("IS_FROM_APP_START", fromAppStart)
    ).setup().get()

    @Test
    fun eachChoiceIsRecorded_fromTheAppStartItReturnsOk() = ApiTestSupport().use { s ->
        val consent = s.graph.consentRepository.get() as ConsentRepository
        // Deny both records the refusal and closes the screen, which is why isFinishing is checked
        // inside apply.
        open(s, false).apply { binding.btnDeny.performClick(); assertTrue(isFinishing) }
        assertFalse(consent.hasTrackingConsent())
        open(s, false).binding.btnAccept.performClick()
        assertTrue(consent.hasTrackingConsent())
        // Turns tracking off again so that the accept-all click is what turns consent back on.
        consent.setTrackingEnabled(false)
        open(s, false).binding.btnAcceptAll.performClick()
        assertTrue(consent.hasTrackingConsent())
        // Starting from the opposite of the region's default means the defaults button must change
        // the flag: in a US region it starts off and must end on, elsewhere it starts on and must
        // end off.
        consent.setTrackingEnabled(!consent.isUsRegion())
        open(s, true).apply {
            binding.btnAcceptDefaults.performClick()
            assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
            assertTrue(isFinishing)
        }
        assertEquals(consent.isUsRegion(), consent.hasTrackingConsent())
    }

    @Test
    fun detailShowsItsSections_withoutItsExtraItToastsAndCloses() = ApiTestSupport().use { s ->
        val section = ConsentSection(
            R.string.trackingoptin_accept, R.string.trackingoptin_deny, listOf(R.string.legal_back),
            listOf(ConsentIntegration("Maps")), listOf(ConsentDefinition(R.string.legal_close, R.string.legal_send_my_data))
        )
        val consentScreen = open(s, false)
        consentScreen.openDetail(ConsentDetail(R.string.legal_tracking_consent, R.string.webview_privacy_title, listOf(section)))
        // The detail screen is built from the intent the consent screen started, so it receives
        // the ConsentDetail passed to openDetail.
        val detail = Robolectric.buildActivity(TrackingConsentDetailActivity::class.java, shadowOf(consentScreen).nextStartedActivity).setup().get()
        assertEquals("Tracking consent", detail.binding.tvTitle.text.toString())
        // Children come in layout order: the detail's second string, then the section's two
        // strings and its listed string, its integration, and each definition as its two strings
        // joined by a space.
        assertEquals(
            listOf("Privacy policy", "Accept", "Deny", "Back", "Maps", "Close Send me my data"),
            detail.binding.contentContainer.children.map { (it as TextView).text.toString() }.toList()
        )

        // Built with no intent extras, the detail screen has nothing to show.
        val bare = Robolectric.buildActivity(TrackingConsentDetailActivity::class.java).setup().get()
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())
        assertTrue(bare.isFinishing)
    }
}
