/*
 * Shows the help center topic screen by hosting TopicScreen in a ComposeView. Once the view
 * exists, it records the help center screen for analytics and sets the toolbar title.
 */
package com.app.tgtg.activities.helpdesk.ui.topic

import app.analytics.AnalyticsScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.app.tgtg.R
import b9.BaseFragment

class TopicFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // No layout is inflated here. The Compose content is the whole view of the fragment.
        return ComposeView(requireContext()).apply {
            setContent { TopicScreen() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        helpCenterViewModel().eventTrackingManager.trackScreen(AnalyticsScreen.SCREEN_HELPCENTER)
        setToolbarTitle(getString(R.string.helpdesk_topic_toolbar_title))
    }
}
