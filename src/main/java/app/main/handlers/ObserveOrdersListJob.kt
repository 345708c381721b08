/*
 * Collects the view model's order changes through OrderChangeHandler kind 1, suspending while it
 * collects.
 */
package app.main.handlers

import com.app.tgtg.activities.main.MainActivity

class ObserveOrdersListJob(
    private val activity: MainActivity,
) {
    suspend fun run() {
        activity.viewModel.orderChanges.collect(OrderChangeHandler(1, activity))
    }
}
