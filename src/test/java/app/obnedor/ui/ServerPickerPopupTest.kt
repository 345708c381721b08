/*
 * Tests the hidden server picker. Seven quick taps on the anchor view open a popup whose radio
 * group is filled with environments. Confirming asks again in a second popup and, on OK, switches
 * SessionState.server and saves it in AppPreferences. Cancel leaves the server unchanged, and taps
 * spaced too far apart restart the count. The list fills asynchronously, so open() polls, and the
 * ApiTestSupport is closed after each test.
 */
package app.obnedor.ui

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import api.ApiTestSupport
import api.SessionState
import app.session.AppPreferences
import com.app.tgtg.model.remote.Server
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.app.tgtg.R
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServerPickerPopupTest {
    private val support = ApiTestSupport()
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()
    private val view = View(activity).also { activity.setContentView(it) }
    /**
     * The picker listens on the activity's content view, which is the view the tests tap.
     */
    private val picker = ServerPickerPopup(activity, view)

    @After
    fun close() = support.close()

    /** Taps seven times and waits for the environment list to fill the radio group. */
    private fun open() {
        repeat(7) { view.performClick() }
        // A five-second deadline bounds the wait, so a list that never fills ends the loop and the
        // assertions fail rather than the test hanging.
        val deadline = System.currentTimeMillis() + 5000
        // serverGroup!! relies on the seventh tap having created the radio group.
        while (picker.serverGroup!!.childCount == 0 && System.currentTimeMillis() < deadline) {
            // Each pass runs posted main-looper work, then sleeps 20 ms so background work can
            // post its result.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun sevenQuickTapsListTheEnvironmentsAndConfirmSwitchesTheServer() {
        open()
        assertTrue(picker.popupWindow!!.isShowing)
        assertEquals(listOf("Local", "Local staging"), picker.servers!!.map { it.name })
        // Both environments share the current server's domain: the last one is checked.
        assertEquals(1, picker.serverGroup!!.checkedRadioButtonId)

        picker.confirmButton!!.performClick()
        // The switch is asked first; its OK applies it.
        shadowOf(Looper.getMainLooper()).idle()
        val ask = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        ask.contentView.findViewById<View>(R.id.btnPositive).performClick()
        // After OK the checked environment is the current server in memory, it is not production,
        // and the JSON saved in AppPreferences parses back to an equal Server.
        assertEquals("Local staging", SessionState.server!!.name)
        assertFalse(SessionState.server!!.production)
        assertEquals(SessionState.server, Server.fromJson(AppPreferences.getCurrentServer()))
        assertFalse(picker.popupWindow!!.isShowing)
    }

    @Test
    fun cancelClosesWithoutSwitching() {
        // Captured before opening, so any switch made while the picker is open would show up as a
        // difference.
        val before = SessionState.server
        open()
        picker.cancelButton!!.performClick()
        assertEquals(before, SessionState.server)
        assertFalse(picker.popupWindow!!.isShowing)
    }

    @Test
    fun tapsMoreThanThreeSecondsApartRestartTheCount() {
        repeat(6) { view.performClick() }
        // Moving the last-tap time back 4000 ms puts more than three seconds between the sixth and
        // seventh taps.
        picker.timestamp -= 4000
        view.performClick()
        // The seventh tap starts a new count at 1, so no popup is created and popupWindow stays
        // null.
        assertEquals(1, picker.tapCount)
        assertNull(picker.popupWindow)
    }
}
