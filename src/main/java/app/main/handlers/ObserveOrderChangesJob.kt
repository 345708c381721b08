/*
 * Collects the view model's refresh requests through OrderChangeHandler kind 0, suspending while
 * it collects.
 */
package app.main.handlers

import com.app.tgtg.activities.main.MainActivity

class ObserveOrderChangesJob(
    private val activity: MainActivity,
) {
    suspend fun run() {
        activity.viewModel.refreshRequests.collect(OrderChangeHandler(0, activity))
    }
}
