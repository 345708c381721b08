/*
 * Gives the help centre a fixed topics list, built once per view model.
 */
package com.app.tgtg.activities.helpdesk

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.tracking.UserRepository
import com.app.tgtg.R
import helpcenter.HelpCenterInteractor
import menu.MenuItem

/**
 * Each row pairs a string resource id with a MenuItem, but the list is typed List<Any?>, so
 * readers must cast it back to pairs.
 */
class HelpCenterViewModel(
    val savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
    val eventTrackingManager: EventTrackingManager,
    val interactor: HelpCenterInteractor,
) : ViewModel() {
    /** The rows of the help centre's list: each topic's title and what it opens. */
    val items: List<Any?> = listOf(
        R.string.me_menu_tab_title_your_orders to MenuItem.ORDER_LIST,
        R.string.me_menu_legal to MenuItem.LEGAL,
        R.string.settings_profile to MenuItem.ACCOUNT,
    )
}
