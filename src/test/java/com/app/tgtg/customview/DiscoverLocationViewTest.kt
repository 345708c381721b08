/*
 * Checks DiscoverLocationView through DiscoverLocationCallback objects that push values into it.
 * With 0 the callback takes a location name; with 1 it takes a radius given as the raw long bits
 * of a Double. It also checks that a tap on the view runs onLocationClick once, and that a null
 * name throws.
 */
package com.app.tgtg.customview

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.obnedor.ui.DiscoverLocationCallback
import com.app.tgtg.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiscoverLocationViewTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val view = DiscoverLocationView(activity).also { activity.setContentView(it) }

    @Test
    fun showsTheLocationAndRadiusItIsCalledBackWith() {
        DiscoverLocationCallback(view, 0)("Copenhagen")
        // The radius goes in as the raw bit pattern of 2.5, and the view shows it as Within 2.5
        // km.
        DiscoverLocationCallback(view, 1)(java.lang.Double.doubleToRawLongBits(2.5))
        assertEquals("Copenhagen", view.findViewById<TextView>(R.id.tvLocationName).text.toString())
        assertEquals("Within 2.5 km", view.findViewById<TextView>(R.id.tvLocationRadius).text.toString())
    }

    @Test
    fun aTapRunsTheLocationClick() {
        var clicks = 0
        view.onLocationClick = { clicks++ }
        view.performClick()
        // One tap gives exactly one call.
        assertEquals(1, clicks)
    }

    @Test(expected = NullPointerException::class)
    fun aNullNameThrows() {
        // Passing null as the name ends in a NullPointerException, which the test expects.
        DiscoverLocationCallback(view, 0)(null)
    }
}
