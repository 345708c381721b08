/*
 * Holds only a user repository, named repository; it has no logic.
 */
package com.app.tgtg.activities.tabdiscover.discoverbuckets

import androidx.lifecycle.ViewModel
import app.tracking.UserRepository

class NotLiveHereViewModel(
    val repository: UserRepository
) : ViewModel()
