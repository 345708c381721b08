/*
 * Holds the user repository, a store cache named preferenceStore, event tracking and the favourite
 * widget repository. SettingsActivity hands this view model to SettingsLoader on logout.
 */
package com.app.tgtg.activities.tabmepage.settings

import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.session.StoreCache
import app.tracking.UserRepository
import lc.FavouriteWidgetRepository

class SettingsViewModel(
    val userRepository: UserRepository,
    val preferenceStore: StoreCache,
    val eventTrackingManager: EventTrackingManager,
    val favouriteWidgetRepository: FavouriteWidgetRepository
) : ViewModel()
