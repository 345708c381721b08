package com.app.tgtg.activities.helpdesk.ui.topic

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.ViewModelProvider
import app.callbacks.ActionCallback
import app.helpcenter.HelpCenterState
import app.lambda.DispatchLambda
import b9.BaseFragment
import com.app.tgtg.activities.helpdesk.HelpCenterViewModel

/**
 * The help centre's topics page: the view model's topics as rows (the merged dispatcher's kind 8), a
 * tapped one running its menu action on the topic fragment (the merged callback's kind 18).
 */
@Composable
fun TopicScreen() {
    val fragment = LocalView.current.findFragment<BaseFragment>()
    val model = fragment.helpCenterViewModel()
    @Suppress("UNCHECKED_CAST")
    val topics = model.items as List<Pair<Int, Any>>
    val state = HelpCenterState(topics.map { stringResource(it.first) }) { ActionCallback(18, fragment).invoke(topics[it].second) }
    LazyColumn(Modifier.fillMaxSize()) { DispatchLambda(state, 8, model).invoke(this) }
}

/** The help centre's view model, shared by its pages through their activity. */
fun Fragment.helpCenterViewModel(): HelpCenterViewModel =
    ViewModelProvider(requireActivity())[HelpCenterViewModel::class.java]

/** Shows [title] in the help centre's toolbar (the activity's title). */
fun Fragment.setToolbarTitle(title: String) {
    requireActivity().title = title
}
