package com.app.tgtg.activities.tabmepage.settings.hiddenstores

import androidx.lifecycle.ViewModel
import app.tracking.DiscoverRepository
import app.tracking.UserRepository

class HiddenStoresViewModel(
    val discoverRepository: DiscoverRepository,
    val userRepository: UserRepository
) : ViewModel()
