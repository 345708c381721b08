package app.main.handlers

import com.app.tgtg.activities.main.MainActivityViewModel

/** Reads the orders of the finished sync into [viewModel]'s user data. */
class RefreshJob(private val viewModel: MainActivityViewModel) {
    suspend fun run() = fetchUserIntoLiveData(viewModel)
}
