/*
 * Each invocation sends the same fixed demographics update through the user repository's API
 * service.
 */
package app.tracking

import com.app.tgtg.model.remote.user.requests.UserDemographicsUpdate

class UserDemographicsUpdater(
    private val userRepository: UserRepository,
    private val update: UserDemographicsUpdate
) {
    suspend operator fun invoke() {
        userRepository.apiService.updateDemographics(update)
    }
}
