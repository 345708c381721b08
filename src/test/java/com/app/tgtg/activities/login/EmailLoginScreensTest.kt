package com.app.tgtg.activities.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import api.ApiTestSupport
import app.navigation.ActivityLaunchEvent
import app.session.AppSettings2
import com.app.tgtg.R
import com.app.tgtg.activities.login.email.EmailAccessActivity
import com.app.tgtg.activities.login.email.EmailCodeAccessActivity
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
    private val support = ApiTestSupport()

    @After fun stop() = support.close()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /** Enters [email] on the e-mail screen and presses continue. */
    private fun EmailAccessActivity.submit(email: String) {
        binding.emailInput.setText(email)
        binding.continueButton.performClick()
    }

    /** The e-mail screen after a valid [email]: the code screen it opened, as it started it. */
    private fun codeScreenFor(email: String): Intent {
        val screen = Robolectric.buildActivity(EmailAccessActivity::class.java).setup().get()
        screen.submit(email)
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        return shadowOf(screen).nextStartedActivity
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
        screen.submit("ana@example")
        assertEquals(View.VISIBLE, screen.binding.emailError.visibility)
        assertEquals(View.GONE, screen.binding.loadingView.visibility)
        screen.submit("   ")
        assertFalse(support.backend.log.any { it.contains("authByEmail") })

        screen.submit("  ana@example.com ")
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(EmailCodeAccessActivity::class.java.name, next.component!!.className)
        assertEquals("ana@example.com", next.getStringExtra("EMAIL"))
        assertEquals(6, support.pinFor("ana@example.com").length)
        assertEquals(View.GONE, screen.binding.loadingView.visibility)
    }

    @Test
    fun anEmailWithNoAccountLeavesTheScreen() {
        val screen = Robolectric.buildActivity(EmailAccessActivity::class.java).setup().get()
        screen.submit("nobody@example.com")
        waitFor { screen.isFinishing }
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun aWrongCodeIsRefusedAndTheCodeFromTheBackendsLogSignsInAndGoesToTheMainScreen() {
        val code = Robolectric.buildActivity(EmailCodeAccessActivity::class.java, codeScreenFor("ana@example.com")).setup().get()
        val model = code.viewModel()
        val input = code.binding.codeInput

        input.setText("000000x")
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(View.VISIBLE, code.binding.loadingView.visibility)
        waitFor { model.errors.value != null }
        assertEquals(2, model.errors.value!!.code)
        assertFalse(support.auth.isAuthenticated())

        input.setText(support.pinFor("ana@example.com"))
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitFor { model.navigationEvents.value != null }
        val event = model.navigationEvents.value as ActivityLaunchEvent
        assertEquals("com.app.tgtg.activities.main.MainActivity", event.target.name)
        assertTrue(event.clearTask)
        assertTrue(support.auth.isAuthenticated())
        assertEquals("1001", AppSettings2.currentUserId)
        assertNull(AppSettings2.appsettings.getString("currentPollingId", null))
    }
}
