/*
 * Drives the manufacturer about screen under Robolectric. It builds the activity and checks that
 * its pager holds three pages. It then clicks the third tab and the close button, reading the
 * pager, the activity's visited-tab flags and the shown page fragment in between.
 */
package com.app.tgtg.activities.main.fragments.manufacturers.about

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.app.tgtg.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ManufacturerAboutActivityTest {
    @Test
    fun theTabButtonsTurnThePagesAndCloseLeaves() {
        val activity = Robolectric.buildActivity(ManufacturerAboutActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(3, pager.adapter!!.itemCount)

        activity.findViewById<View>(R.id.thirdTabButton).performClick()
        // The page turn is posted to the main looper, so the looper must be drained before the
        // current item and fragment can be read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, pager.currentItem)
        assertTrue(activity.visitedTabs[2])
        // Finds the third page among the activity's fragments; its root view is expected to be a
        // TextView holding the page string.
        val page = activity.supportFragmentManager.fragments.first { it is aboutpages.ManufacturerAboutThirdFragment }.view as TextView
        assertEquals(activity.getString(R.string.mnu_about_third_page), page.text.toString())

        activity.findViewById<View>(R.id.closeButton).performClick()
        assertTrue(activity.isFinishing)
    }
}
