package com.app.tgtg.activities.helpdesk.ui.topic

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.app.tgtg.activities.helpdesk.HelpCenterViewModel

/**
 * The help centre's topics page. Its rows (a LazyColumn over the view model's topics) are built by
 * the merged dispatcher app.lambda.DispatchLambda (kind 8), which comes with a later issue.
 */
@Composable
fun TopicScreen() {
    Box(Modifier.fillMaxSize())
}

/** The help centre's view model, shared by its pages through their activity. */
fun Fragment.helpCenterViewModel(): HelpCenterViewModel =
    ViewModelProvider(requireActivity())[HelpCenterViewModel::class.java]

/** Shows [title] in the help centre's toolbar (the activity's title). */
fun Fragment.setToolbarTitle(title: String) {
    requireActivity().title = title
}
