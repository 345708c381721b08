package app.main.handlers

import app.util.holder.ValueHolder
import com.app.tgtg.activities.main.MainActivityViewModel

/**
 * Submits [reason] and posts whether it succeeded to the report check live data.
 */
internal suspend fun reportCheckResult(viewModel: MainActivityViewModel, reason: String) {
    val result = viewModel.userRepository.submitReportCheck(reason)

    // Update live data with appropriate holder wrapper
    if (result.isSuccess) {
        // On success this posts true. On failure the check below posts false, so exactly one value
        // is posted.
        viewModel.reportCheckLiveData.postValue(ValueHolder(true))
    }
    if (result.exceptionOrNull() != null) {
        viewModel.reportCheckLiveData.postValue(ValueHolder(false))
    }
}
