/*
 * Queues each emitted voucher list on the activity after a two-second delay, and emit suspends
 * until that is done.
 */
package app.main.handlers

import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.model.remote.voucher.Voucher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class OrderListDelayHandler(
    private val activity: MainActivity,
) : FlowCollector<List<Voucher>> {
    suspend fun showOrdersAfterDelay(briefOrders: List<Voucher>) {
        // emit waits through this delay before it returns.
        delay(2000L)
        activity.queueVoucherPopup(briefOrders)
    }

    override suspend fun emit(value: List<Voucher>) {
        showOrdersAfterDelay(value)
    }
}
