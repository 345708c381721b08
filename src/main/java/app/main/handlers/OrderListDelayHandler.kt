package app.main.handlers

import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.brief.BriefOrder
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class OrderListDelayHandler(
    private val activity: MainActivity,
) : FlowCollector<List<BriefOrder>> {
    /**
     * Every list, empty ones included, is queued 2000 ms after it arrives.
     */
    suspend fun showOrdersAfterDelay(briefOrders: List<BriefOrder>) {
        delay(2000L)
        activity.queueVoucherPopup(briefOrders)
    }

    /**
     * The next emission is handled only after this delay and queueing finish.
     */
    override suspend fun emit(value: List<BriefOrder>) {
        showOrdersAfterDelay(value)
    }
}
