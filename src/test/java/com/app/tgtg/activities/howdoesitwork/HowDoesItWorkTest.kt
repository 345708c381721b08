/*
 * Robolectric tests of the how-it-works screen, opened by open() with an optional boolean extra
 * that names where it was reached from. With no extra, the screen shows its default title and back
 * button, and its button only closes. After sign-up without location permission, skip leads to the
 * location picker marked as onboarding a new user. After opt-in with the permission granted, the
 * button opens the main screen forced to Discover. The last test scrolls step by step and checks
 * that each line animation loads only after it has been scrolled into view.
 */
package com.app.tgtg.activities.howdoesitwork

import android.Manifest
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import app.util2.DiscoverAction
import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.LocationPickerActivity
import com.app.tgtg.activities.main.MainActivity
import orders.TestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HowDoesItWorkTest {
    private val graph = TestGraph()

    @After fun close() = graph.close()

    private fun open(extra: String? = null): HowDoesItWorkActivity {
        val intent = Intent(graph.context, HowDoesItWorkActivity::class.java)
        // The extra is added only when a name is given, always with the value true.
        extra?.let { intent.putExtra(it, true) }
        return Robolectric.buildActivity(HowDoesItWorkActivity::class.java, intent).setup().get()
    }

    /** Lets the fades run and the line animations load until [done]. */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Fails once ten seconds have passed without done() turning true.
            check(System.currentTimeMillis() < end) { "timed out" }
            // Unlike ComposeNodes.settle, this also sleeps 10 ms on each pass, so loading off the
            // main thread has time to progress.
            Thread.sleep(10)
        }
    }

    @Test
    fun fromDiscoverItExplainsAndItsButtonOnlyCloses() {
        val screen = open()
        assertEquals(screen.getString(R.string.how_does_it_work_title), screen.findViewById<TextView>(R.id.toolbarTitle).text)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.btnBack).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.skipButton).visibility)
        screen.findViewById<View>(R.id.btnPositive).performClick()
        assertTrue(screen.isFinishing)
        // Nothing is started: the button only finishes the screen.
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun afterSignUpWithoutTheLocationPermissionItGoesOnToTheLocationPicker() {
        val screen = open("IS_FROM_SIGN_UP")
        assertEquals(screen.getString(R.string.how_does_it_work_after_signup_title), screen.findViewById<TextView>(R.id.toolbarTitle).text)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.btnBack).visibility)
        screen.findViewById<View>(R.id.skipButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(LocationPickerActivity::class.java.name, next.component!!.className)
        // Both the onboarding flag and the new user flag must be set.
        assertTrue(next.getBooleanExtra("IS_ONBOARDING", false) && next.getBooleanExtra("IS_NEW_USER", false))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun afterOptInWithTheLocationPermissionItOpensDiscover() {
        // Grants fine location so the screen follows the path for a user who already has it.
        shadowOf(graph.context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val screen = open("IS_FROM_OPT_IN")
        screen.findViewById<View>(R.id.btnPositive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The main screen is told to show Discover through its ACTION extra.
        assertEquals(DiscoverAction.FORCE_SHOW_DISCOVER, next.getSerializableExtra("ACTION"))
    }

    @Test
    fun eachStepPlaysOnceItsLineScrollsIntoView() {
        val screen = open()
        val lines = listOf(R.id.firstStepDottedAnimation, R.id.secondStepDottedAnimation, R.id.thirdStepDottedAnimation,
            R.id.fourthStepDottedAnimation, R.id.fifthStepDottedAnimation, R.id.lastStepDottedAnimation)
            .map { screen.findViewById<LottieAnimationView>(it) }
        // Before any scrolling, only the first line has loaded and the last has not.
        settle { lines[0].composition != null }
        assertNull(lines.last().composition)
        // Scrolling down brings each line into view, and its step plays once the one before has ended.
        val scroll = screen.findViewById<ScrollView>(R.id.scrollView)
        while (lines.last().composition == null) {
            // The first line not yet loaded is the next one to bring into view.
            val next = lines.first { it.composition == null }
            // Puts the line a third of the way down the view. For example, a top of 1200 in a view
            // 900 high scrolls to 900. coerceAtLeast(0) stops lines near the top from giving a
            // negative offset.
            scroll.scrollTo(0, (next.top - scroll.height / 3).coerceAtLeast(0))
            // Calls showNextStepIfVisible on every pass until this line's animation has loaded.
            // The loop ends once the last line has loaded.
            settle { screen.showNextStepIfVisible(); next.composition != null }
        }
    }
}
