/*
 * Collects two flows for the main activity, and kind picks the branch: kind 0 receives a refresh
 * flag, and any other kind receives a list of brief orders. A true flag launches RefreshJob in the
 * view model's scope, so emit returns without waiting for the refresh. Order lists are split into
 * time-changed and cancelled orders, whose popups are queued on the popupManager and then flushed
 * with one showQueued call.
 */
package app.main.handlers

import androidx.lifecycle.viewModelScope
import com.app.tgtg.activities.main.MainActivity
import popup.CollectionStateChangedPopup
import popup.CollectionTimeChangedPopup
import popup.MultipleCollectionStatesChangedPopup
import popup.MultipleCollectionTimesChangedPopup
import com.app.tgtg.model.remote.OrderType
import com.app.tgtg.model.remote.brief.BriefOrder
import com.app.tgtg.model.remote.brief.BriefOrderChangeState
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.Pair

class OrderChangeHandler(
    private val kind: Int,
    private val activity: MainActivity,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                if (value as Boolean) {
                    val model = activity.viewModel
                    model.viewModelScope.launch { RefreshJob(model).run() }
                }
            }
            else -> {
                val updatedOrders = value as List<BriefOrder>
                // Manufacturer orders never produce change popups and are left out of the tracked
                // count.
                val relevantOrders = updatedOrders.filter { it.orderType != OrderType.MANUFACTURER }
                val timeChangedOrders = relevantOrders.filter { it.changeState == BriefOrderChangeState.TIME_CHANGED }
                val cancelledOrders = relevantOrders.filter { it.changeState == BriefOrderChangeState.CANCELLED }
                if (timeChangedOrders.isNotEmpty() || cancelledOrders.isNotEmpty()) {
                    activity.popupManager.attachTo(activity.binding!!)
                }
                if (timeChangedOrders.isNotEmpty()) {
                    if (timeChangedOrders.size == 1) {
                        // A single time change without a timeInterval queues nothing, while two or
                        // more time changes always queue the combined popup.
                        if (timeChangedOrders.first().timeInterval != null) {
                            activity.popupManager.enqueue(CollectionTimeChangedPopup(timeChangedOrders.first()))
                        }
                    } else {
                        activity.popupManager.enqueue(MultipleCollectionTimesChangedPopup())
                    }
                }
                if (cancelledOrders.isNotEmpty()) {
                    if (cancelledOrders.size == 1) {
                        activity.popupManager.enqueue(CollectionStateChangedPopup(cancelledOrders.first()))
                    } else {
                        activity.popupManager.enqueue(MultipleCollectionStatesChangedPopup())
                    }
                    // The count is relevantOrders.size, not the cancelled count, so three
                    // non-manufacturer orders with one cancellation report 3.
                    activity.viewModel.trackEvent(AnalyticsScreen.SCREEN_ORDER_CHANGED_ALERT, mapOf(Pair(AnalyticsParam.ORDER_CHANGED_COUNT, relevantOrders.size)))
                }
                // Called even when neither list queued a popup.
                activity.popupManager.showQueued("end high prio // Order change", activity.viewModel.canShowPopup())
            }
        }
    }
}
