package app.main.handlers

import app.util.holder.ValueHolder
import com.app.tgtg.activities.main.MainActivityViewModel

/**
 * Loads the data for [itemId] from the repository and posts it to the item live data.
 * Failures are ignored.
 */
internal suspend fun fetchItemIntoLiveData(viewModel: MainActivityViewModel, itemId: String) {
    val liveData = viewModel.itemLiveData
    // Any Throwable, including coroutine cancellation, ends the call without posting anything.
    try {
        val repository = viewModel.orderRepository
        val resource = repository.fetchOrder(itemId)
        liveData.postValue(ValueHolder(resource))
    } catch (_: Throwable) {
    }
}
