package app.mepage

import app.session.AppSettings2 as AppSettings
import com.app.tgtg.activities.main.fragments.mepage.FragmentMePageViewModel
import com.app.tgtg.model.remote.user.response.MePageResponse

/**
 * On success the impact is cached and published; on failure the cached impact is republished.
 */
suspend fun FragmentMePageViewModel.loadMePageImpact() {
    userRepository.getMePage().onSuccess { data ->
        AppSettings.setCurrentImpact(data.userImpactResponse)
        mutableStatus.value = data.userImpactResponse
    }.onFailure {
        val dataError = MePageResponse(AppSettings.getCurrentImpact())
        it.printStackTrace()
        mutableStatus.value = dataError.userImpactResponse
    }
}
