/*
 * Clicks every row of the legal screen and checks which activity each one starts, using
 * Robolectric's record of started activities. It then turns the network off and checks that the
 * three web-page rows show a connection toast instead. App settings are fetched first through the
 * settings store, so the rows open the URLs the test backend serves. use closes the ApiTestSupport
 * when the test ends.
 */
package com.app.tgtg.activities.tabmepage.legal

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import api.ApiTestSupport
import app.tracking.SettingsStore
import com.app.tgtg.R
import com.app.tgtg.activities.tabmepage.legal.privacy.privacyaction.PrivacyActionActivity
import com.app.tgtg.activities.tabmepage.legal.privacy.trackingconsent.TrackingConsentActivity
import com.app.tgtg.activities.webview.WebViewActivity
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LegalActivityTest {
    @Test
    fun eachRowOpensItsPage_offlineTheWebPagesToastInstead() = ApiTestSupport().use { s ->
        runBlocking { (s.graph.settingsStore.get() as SettingsStore).fetchAppSettings() }
        val activity = Robolectric.buildActivity(LegalActivity::class.java).setup().get()
        // Returns the activity the click started, taking it off Robolectric's list, or null when
        // none was started.
        fun click(id: Int): Intent? {
            activity.findViewById<View>(id).performClick()
            return shadowOf(activity).nextStartedActivity
        }
        // Compares class names of the target component; the URL extra is checked only when one is
        // given.
        fun assertPage(intent: Intent?, screen: Class<*>, url: String? = null) {
            assertEquals(screen.name, intent!!.component!!.className)
            if (url != null) assertEquals(url, intent.getStringExtra("URL_TO_OPEN"))
        }
        assertPage(click(R.id.tvLegalTerms), WebViewActivity::class.java, "http://localhost/terms")
        val manufacturerTerms = click(R.id.tvLegalManufacturerTerms)
        assertPage(manufacturerTerms, WebViewActivity::class.java, "http://localhost/manufacturer-terms")
        assertTrue(manufacturerTerms!!.getBooleanExtra("IS_MANUFACTURER", false))
        assertPage(click(R.id.tvLegalPrivacy), WebViewActivity::class.java, "http://localhost/privacy")
        val sendData = click(R.id.tvLegalSendData)
        assertPage(sendData, PrivacyActionActivity::class.java)
        assertEquals("SEND_DATA", sendData!!.getStringExtra("ACTION"))
        assertPage(click(R.id.tvLegalLicenses), OssLicensesMenuActivity::class.java)
        assertEquals("Open-source licences", OssLicensesMenuActivity.s)
        activity.findViewById<View>(R.id.tvLegalTrackingConsent).performClick()
        // Tracking consent is started for a result, so it is read from the for-result list
        // together with its request code.
        val consent = shadowOf(activity).nextStartedActivityForResult
        assertPage(consent.intent, TrackingConsentActivity::class.java)
        assertEquals(1100, consent.requestCode)
        assertFalse(consent.intent.getBooleanExtra("IS_FROM_APP_START", true))
        // The same intent also lands in the plain started list and is taken from there too, so
        // later clicks read only their own starts.
        assertPage(shadowOf(activity).nextStartedActivity, TrackingConsentActivity::class.java)

        // A null active network makes the screen treat the device as offline.
        shadowOf(s.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        for (page in listOf(R.id.tvLegalTerms, R.id.tvLegalManufacturerTerms, R.id.tvLegalPrivacy)) {
            // Cleared each round so the toast that is read belongs to this row's click.
            ShadowToast.reset()
            // While offline, no activity starts.
            assertNull(click(page))
            assertEquals(s.context.getString(R.string.generic_error_unable_to_connect_to_internet_please_try_again_later), ShadowToast.getTextOfLatestToast())
        }
        click(R.id.btnLegalBack)
        // The back button finishes the screen.
        assertTrue(activity.isFinishing)
    }
}
