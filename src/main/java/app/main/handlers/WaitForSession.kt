package app.main.handlers

import com.app.tgtg.activities.main.MainActivityViewModel

/**
 * Runs the user repository's check and suspends until it completes.
 */
internal suspend fun waitForSession(viewModel: MainActivityViewModel) {
    val repository = viewModel.userRepository
    // Suspends until the check completes. Its result is not used.
    repository.refresh()
}
