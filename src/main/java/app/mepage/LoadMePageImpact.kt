/*
 * Fetches me-page data, caches its impact in preferences and posts it to the view model's status;
 * on failure it prints the stack trace and posts the last cached impact instead.
 */
package app.mepage

import app.session.AppPreferences
import com.app.tgtg.activities.main.fragments.mepage.FragmentMePageViewModel
import com.app.tgtg.model.remote.user.response.MePageResponse

suspend fun FragmentMePageViewModel.loadMePageImpact() {
    userRepository.getMePage().onSuccess { data ->
        AppPreferences.setCurrentImpact(data.userImpactResponse)
        mutableStatus.value = data.userImpactResponse
    }.onFailure {
        val dataError = MePageResponse(AppPreferences.getCurrentImpact())
        it.printStackTrace()
        mutableStatus.value = dataError.userImpactResponse
    }
}
