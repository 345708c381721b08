/*
 * Checks that GenericErrorView shows an error state's title and wires its action button to that
 * state's action. It also checks that a later setError replaces the earlier action instead of
 * adding to it.
 */
package com.app.tgtg.customview

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.app.tgtg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import app.state.ClickTargetM
import app.state.ErrorState
import app.state.GenericError

@RunWith(RobolectricTestRunner::class)
class GenericErrorViewTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val view = GenericErrorView(activity).also { activity.setContentView(it) }
    private val button get() = view.findViewById<Button>(R.id.btnErrorAction)

    @Test
    fun showsTheErrorAndItsButtonRunsTheAction() {
        var retries = 0
        // The lambda given to ErrorState is the action the button runs; the title shown is the
        // generic one.
        view.setError(ErrorState { retries++ })
        assertEquals("Something went wrong", view.findViewById<TextView>(R.id.tvErrorTitle).text.toString())
        // performClick returns true only when a click listener is attached.
        assertTrue(button.performClick())
        assertEquals(1, retries)
    }

    @Test
    fun theButtonRunsOnlyTheLatestErrorsAction() {
        val ran = mutableListOf<String>()
        view.setError(GenericError { ran.add("generic") })
        view.setError(ClickTargetM { ran.add("m") })
        button.performClick()
        // Only the second error's action ran, so the first listener was replaced.
        assertEquals(listOf("m"), ran)
    }
}
