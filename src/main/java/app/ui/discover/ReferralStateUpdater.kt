package app.ui.discover

import com.app.tgtg.activities.main.fragments.discover.DiscoverViewModel
import com.app.tgtg.model.remote.user.requests.UserReferralUpdateAcceptanceStateRequest
import kotlinx.coroutines.CoroutineScope

/** Sends the user's answer to their referral; once the backend took it, the user is refreshed and the state shown. */
class ReferralStateUpdater(val viewModel: DiscoverViewModel, val state: ReferralState?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = with(viewModel) {
        val state = state ?: return@with
        userRepository.apiService.updateReferralAcceptanceState(UserReferralUpdateAcceptanceStateRequest(state.name)).onSuccess {
            userRepository.refresh()
            _referralState.value = state
        }
        Unit
    }
}
