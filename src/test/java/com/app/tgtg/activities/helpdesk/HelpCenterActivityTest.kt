package com.app.tgtg.activities.helpdesk

import android.os.Looper
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import api.ApiTestSupport
import com.app.tgtg.R
import com.app.tgtg.activities.helpdesk.ui.topic.TopicFragment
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
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.help_center_container) as NavHostFragment
        assertTrue(host.childFragmentManager.primaryNavigationFragment is TopicFragment)
        assertEquals("Help centre", activity.findViewById<TextView>(R.id.tvToolbarTitle).text.toString())
    }
}
