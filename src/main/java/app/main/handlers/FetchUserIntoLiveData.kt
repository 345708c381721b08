package app.main.handlers

import app.util.holder.ValueHolder
import com.app.tgtg.activities.main.MainActivityViewModel

/**
 * Loads the orders from the repository and posts them to the user live data.
 */
internal suspend fun fetchUserIntoLiveData(viewModel: MainActivityViewModel) {
    val liveData = viewModel.userLiveData

    // There is no catch here, so a failure propagates to the caller and nothing is posted.
    val response = viewModel.orderRepository.getOrders()

    // Push into userLiveData with a holder wrapper
    liveData.postValue(ValueHolder(response))
}
