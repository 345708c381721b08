/*
 * Holds the me page's user impact result as LiveData: mutableStatus is the writable holder, and
 * status exposes the same object read-only to observers.
 */
package com.app.tgtg.activities.main.fragments.mepage

import app.analytics.EventTrackingManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.tracking.UserRepository
import lc.FavouriteWidgetRepository
import com.app.tgtg.model.remote.user.response.UserImpactResponse

class FragmentMePageViewModel(
    val userRepository: UserRepository,
    val eventTrackingManager: EventTrackingManager,
    private val favouriteWidgetRepository: FavouriteWidgetRepository
) : ViewModel() {
    val mutableStatus = MutableLiveData<UserImpactResponse>()
    val status: LiveData<UserImpactResponse> = mutableStatus
    val isLoadingResult: LiveData<Boolean> = MutableLiveData()
}
