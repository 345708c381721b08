/*
 * Robolectric tests of the help centre screen, each running inside its own ApiTestSupport that use
 * closes. One test checks that the navigation host starts on the topic fragment under the help
 * centre toolbar title. The other waits for the three topics, taps Legal and checks that the legal
 * screen starts, and then checks that the back button closes the help centre.
 */
package com.app.tgtg.activities.helpdesk

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import api.ApiTestSupport
import com.app.tgtg.R
import com.app.tgtg.activities.ComposeNodes.click
import com.app.tgtg.activities.ComposeNodes.settle
import com.app.tgtg.activities.ComposeNodes.texts
import com.app.tgtg.activities.helpdesk.ui.topic.TopicFragment
import com.app.tgtg.activities.tabmepage.legal.LegalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpCenterActivityTest {
    @Test
    fun opensOnTheTopicPageUnderItsTitle() = ApiTestSupport().use {
        val activity = Robolectric.buildActivity(HelpCenterActivity::class.java).setup().get()
        // Drains the main looper so navigation has set its primary fragment before the test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.help_center_container) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is TopicFragment)
        assertEquals("Help centre", activity.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
    }

    @Test
    fun listsItsTopicsAndATappedOneOpensItsScreen() = ApiTestSupport().use {
        val activity = Robolectric.buildActivity(HelpCenterActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.help_center_container) as NavHostFragment
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        // The texts must match exactly and in this order. settle() keeps running frames until they
        // do, or fails after ten seconds.
        settle { texts(view) == listOf("Your orders", "Legal", "Profile") }
        click(view, "Legal")
        assertEquals(LegalActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The help centre's own back button finishes the activity.
        activity.findViewById<View>(R.id.btnHelpCenterBack).performClick()
        assertTrue(activity.isFinishing)
    }
}
