/*
 * Walks the e-mail login from the launcher to the main screen against ApiTestSupport's backend.
 * Each screen is built from the intent the previous one started, so the extras travel as they
 * would on a device. Invalid addresses are refused before any backend call, an unknown address
 * closes the screen, and on the code screen wrong codes first show an inline error and then a
 * popup, until the pin the backend issued signs the user in.
 */
package com.app.tgtg.activities.login

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.Button
import android.widget.TextView
import api.ApiTestSupport
import app.session.AppPreferences
import com.app.tgtg.R
import com.app.tgtg.activities.login.email.EmailAccessActivity
import com.app.tgtg.activities.login.email.EmailCodeAccessActivity
import com.app.tgtg.activities.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmailLoginScreensTest {
    /**
     * Each test gets a fresh backend and session, closed after it.
     */
    private val support = ApiTestSupport()

    @After fun stop() = support.close()

    /** Enters [email] on the e-mail screen and presses continue. */
    private fun EmailAccessActivity.submit(email: String) {
        binding.emailInput.setText(email)
        binding.continueButton.performClick()
    }

    @Test
    fun theLoginScreenShowsTheEmailChoiceWhichOpensTheEmailScreen() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val button = login.findViewById<Button>(R.id.emailButton)
        assertEquals("Continue with e-mail", button.text.toString())
        button.performClick()
        assertEquals(EmailAccessActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun anInvalidEmailIsRefusedAndAValidOneMakesTheBackendSendACode() {
        val screen = Robolectric.buildActivity(EmailAccessActivity::class.java).setup().get()
        // An address with no dot after the @ is refused on the screen, and no loading is shown.
        screen.submit("ana@example")
        assertEquals(View.VISIBLE, screen.binding.emailError.visibility)
        assertEquals(View.GONE, screen.binding.loadingView.visibility)
        screen.submit("   ")
        // The backend log has no auth call, so neither the bad nor the blank address was sent.
        assertFalse(support.backend.log.any { it.contains("authByEmail") })

        screen.submit("  ana@example.com ")
        support.waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(EmailCodeAccessActivity::class.java.name, next.component!!.className)
        assertEquals("ana@example.com", next.getStringExtra("EMAIL"))
        // The backend issued a 6-digit pin for that address.
        assertEquals(6, support.pinFor("ana@example.com").length)
        assertEquals(View.GONE, screen.binding.loadingView.visibility)
    }

    @Test
    fun anEmailWithNoAccountLeavesTheScreen() {
        val screen = Robolectric.buildActivity(EmailAccessActivity::class.java).setup().get()
        screen.submit("nobody@example.com")
        // An address with no account closes the screen and starts no other screen.
        support.waitFor { screen.isFinishing }
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    /** The screen [from] started, built as Android starts it from its intent. */
    private inline fun <reified T : Activity> next(from: Activity): T {
        support.waitFor { shadowOf(from).peekNextStartedActivity() != null }
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(T::class.java.name, intent.component!!.className)
        // Building the started screen from its own intent keeps the extras its starter set.
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    @Test
    fun fromTheLauncherWrongCodesShowTheErrorThenThePopupAndTheCodeFromTheBackendsLogOpensTheMainScreen() {
        val launcher = support.context.packageManager.getLaunchIntentForPackage(support.context.packageName)!!
        // Signed out, the splash reached from the launcher intent goes to the login screen.
        val login = next<LoginActivity>(Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get())
        login.findViewById<Button>(R.id.emailButton).performClick()
        val email = next<EmailAccessActivity>(login)
        email.submit("ana@example")
        assertEquals(View.VISIBLE, email.binding.emailError.visibility)
        email.submit("ana@example.com")
        val code = next<EmailCodeAccessActivity>(email)

        // A code is sent as its sixth digit is typed: the first three wrong ones show the inline error.
        repeat(3) { n ->
            code.binding.codeInput.setText("00000$n")
            // attempts counts the codes sent; the wait also needs loading to have ended, so the
            // error is read after the answer.
            support.waitFor { code.attempts == n + 1 && code.binding.loadingView.visibility == View.GONE }
            assertEquals(View.VISIBLE, code.binding.errorText.visibility)
            assertEquals(View.VISIBLE, code.binding.errorIcon.visibility)
        }
        val app = shadowOf(support.context as Application)
        assertNull(app.latestPopupWindow)
        code.binding.codeInput.setText("000009")
        // The fourth wrong code shows the popup instead, and the user stays signed out.
        support.waitFor { code.attempts == 4 && app.latestPopupWindow != null }
        assertEquals("Too many wrong codes", app.latestPopupWindow.contentView.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertFalse(support.auth.isAuthenticated())

        // The real pin is read back from the backend and typed in full.
        code.binding.codeInput.setText(support.pinFor("ana@example.com"))
        support.waitFor { code.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(code).nextStartedActivity.component!!.className)
        assertTrue(support.auth.isAuthenticated())
        // The signed-in user is the backend's user 1001.
        assertEquals("1001", AppPreferences.currentUserId)
    }
}
