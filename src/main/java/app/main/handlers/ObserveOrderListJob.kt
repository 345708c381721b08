package app.main.handlers

import com.app.tgtg.activities.main.MainActivity

class ObserveOrderListJob(
    private val activity: MainActivity,
) {
    suspend fun run() {
        // Suspends while vouchers keeps emitting, delaying each list through
        // OrderListDelayHandler.
        activity.viewModel.vouchers.collect(OrderListDelayHandler(activity))
    }
}
