/*
 * Holds the privacy request screen's saved state, user repository and favourite widget repository;
 * it has no logic of its own.
 */
package com.app.tgtg.activities.tabmepage.legal.privacy.privacyaction

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.tracking.UserRepository
import lc.FavouriteWidgetRepository

class PrivacyActionViewModel(
    val savedStateHandle: SavedStateHandle,
    val userRepository: UserRepository,
    val favouriteWidgetRepository: FavouriteWidgetRepository
) : ViewModel()
