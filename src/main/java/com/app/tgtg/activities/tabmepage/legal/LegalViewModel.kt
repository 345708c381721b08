package com.app.tgtg.activities.tabmepage.legal

import androidx.lifecycle.ViewModel
import app.analytics.EventTrackingManager
import app.tracking.SettingsStore
import app.tracking.UserRepository

/** The legal screen's view model; [settingsRepository] holds the backend's legal links. */
class LegalViewModel(
    val userRepository: UserRepository,
    val eventTrackingManager: EventTrackingManager,
    val settingsRepository: SettingsStore
) : ViewModel()
