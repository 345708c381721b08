/*
 * Collects the login-state flow, and on each false value clears the user session and tracks a
 * debug log-out event with status Unauthorized.
 */
package app.tracking

import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen

class UnauthorizedWatcher(private val userRepository: UserRepository) {
    suspend fun watch() {
        // The collect call suspends until the flow completes, so watch does not return while the
        // flow stays open.
        userRepository.sessionStore.isLoggedIn.collect { isUnknown ->
            if (isUnknown) {
               return@collect
            }
            userRepository.clearSession()
            userRepository.eventTrackingManager.track(
                AnalyticsScreen.DEBUG_SYSTEM_LOG_OUT, mapOf(
                    AnalyticsParam.STATUS_CODE to "Unauthorized"
                )
            )
        }
    }
}
