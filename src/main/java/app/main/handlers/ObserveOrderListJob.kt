package app.main.handlers

import com.app.tgtg.activities.main.MainActivity

class ObserveOrderListJob(
    private val activity: MainActivity,
) {
    suspend fun run() {
        // Suspends while ordersToShow keeps emitting, delaying each list through
        // OrderListDelayHandler.
        activity.viewModel.ordersToShow.collect(OrderListDelayHandler(activity))
    }
}
