package com.app.tgtg.activities.login

import android.os.Looper
import android.view.View
import android.widget.Button
import api.ApiTestSupport
import app.di.AppComponent
import app.di.ViewModelFactory
import com.app.tgtg.R
import com.app.tgtg.activities.login.email.EmailAccessActivity
import com.app.tgtg.activities.login.email.EmailCodeAccessActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
class EmailLoginScreensTest {
    private val support = ApiTestSupport()

    /** Builds the login view model (id 27) as ViewModelSwitchProvider does, while it waits on other screens. */
    @Before fun provide() {
        ViewModelFactory.providers = { app, _, id ->
            Provider {
                check(id == 27) { id }
                LoginViewModel(app.locationSettingsChecker.get(), app.preferenceStore.get(), app.userRepository.get(), app.loginState.get(),
                    app.appStartRepository.get(), app.impressionTracker.get(), AppComponent.provideSettingsStore(app),
                    app.eventTrackingManager.get(), app.settingsRepository.get())
            }
        }
    }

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
}
