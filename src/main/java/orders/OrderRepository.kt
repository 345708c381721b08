/*
 * Keeps the local order store (orderDao and briefOrderDao) in step with the order API and exposes
 * the results to the UI through state flows. A full sync runs through updateOrdersWithChanges:
 * filterUpcomingOrders prunes ended active orders, syncActiveOrders fetches the active list and
 * hands it to redeemSyncedOrders to store, and the fetched and cached lists are then compared to
 * flag changed or vanished orders. Redeems go to the API first; when that call fails, the order is
 * stored as REDEEMED with needsSync set, and redeemPendingOrders later sends those pending
 * redeems. Most API responses also refresh the server clock offset kept in AppPreferences.
 */
package orders

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.PersistableBundle
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import app.analytics.EventTrackingManager
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import api.ApiService
import com.app.tgtg.model.remote.Order
import com.app.tgtg.model.remote.OrderListMonthlyResult
import com.app.tgtg.model.remote.OrderListResult
import com.app.tgtg.model.remote.OrderType
import com.app.tgtg.model.remote.brief.BriefOrder
import com.app.tgtg.model.remote.brief.BriefOrderChangeState
import com.app.tgtg.model.remote.item.requests.Paging
import com.app.tgtg.model.remote.manufacturer.response.ManufacturerRateableOrder
import com.app.tgtg.model.remote.manufacturer.response.ManufacturerRateableOrderList
import com.app.tgtg.model.remote.order.CancelOrderState
import com.app.tgtg.model.remote.order.OrderResult
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.RedeemState
import com.app.tgtg.model.remote.order.request.CancelOrderRequest
import com.app.tgtg.model.remote.order.request.ListActiveOrdersRequest
import com.app.tgtg.model.remote.order.request.ListOrdersRequest
import com.app.tgtg.model.remote.user.requests.RedeemOrderRequest
import com.app.tgtg.tasks.CheckIfUnredeemedJob
import com.app.tgtg.tasks.RedeemWorker
import com.google.firebase.analytics.FirebaseAnalytics
import crash.CrashReporter
import app.exception.ApiException
import logging.AppLog
import reporting.reportException
import app.session.AppPreferences
import app.session.LocalOrderDao
import app.session.OrderDao
import state.AppState
import app.tracking.UserRepository
import util.nowMillis
import util.toEpochMillis
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.HttpException

/**
 * Manages the total synchronisation of orders from the API to the DAO.
 */
class OrderRepository(
    val context: Context,
    val orderDao: OrderDao,
    val briefOrderDao: LocalOrderDao,
    val apiService: ApiService,
    val userRepository: UserRepository,
    val eventTrackingManager: EventTrackingManager
) {

    /**
     * Lives in the companion so callers can update the offset without a repository instance.
     */
    companion object {

        /**
         * Use the same source of time as the Backend to compute how ahead or behind the device is against the server.
         */
        @JvmStatic
        fun updateServerTimeOffset(currentServerTime: String?) {
            if (currentServerTime != null) {
                // Positive when the device clock is ahead: device at 1,000,500 ms and server time
                // parsing to 1,000,000 ms gives 500.
                val timeScrew = System.currentTimeMillis() - currentServerTime.toEpochMillis()
                // A null server time leaves the previously stored offset unchanged.
                AppPreferences.settings.edit().putLong("timeScrew", timeScrew).apply()
            }
        }
    }

    // Sync progress and the brief orders whose time or state changed, each also exposed read-only.
    val syncingFlow = MutableStateFlow(false)
    /**
     * Collectors get read-only views, so only this class can change the sync flag and the
     * changed-orders list.
     */
    val syncingState = syncingFlow.asStateFlow()
    val ordersFlow = MutableStateFlow<List<BriefOrder>>(ArrayList())
    val ordersState = ordersFlow.asStateFlow()

    // The job responsible for the sync operation.
    var syncJob: Job? = null

    // The local orders as of the last sync.
    var orders: List<Order> = emptyList()

    // A cached copy of the minimalist order info we get from the API.
    var briefOrders: List<BriefOrder>? = null

    /**
     * Stores every order from the API and schedules a redeem check for each, keeping REDEEMED on
     * orders whose local copy still has a redeem waiting to be sent.
     */
    suspend fun redeemSyncedOrders(syncedOrders: List<Order>?) {

        if (syncedOrders == null) return

        var needsSyncCount = 0
        var localOrders: List<Order> = emptyList()
        try {
            // If the read fails, localOrders stays empty, so no order is marked, the count stays 0
            // and the Redeem work is cancelled below.
            localOrders = orderDao.getAll()
        } catch (throwable: Throwable) {
            reportException(null, throwable)
            AppLog.error("UPDATE: exception  ${throwable.message}")
            AppLog.error("Exception Ignored (logged): ${throwable.message}")
        }

        try {
            syncedOrders.forEach {
                // Every synced order is compared with every local order by id; a null needsSync on
                // a matching local order throws, and the outer catch then stops storing the
                // remaining synced orders.
                localOrders.forEach { localOrder ->
                    if (localOrder.orderId == it.orderId && localOrder.needsSync!!) {
                        needsSyncCount += 1
                        // The server copy is overridden with REDEEMED so that inserting it does
                        // not drop a redeem the API has not received yet.
                        it.state = OrderState.REDEEMED
                        localOrder.needsSync = false
                    }

                }
                orderDao.insert(it)

                // Called for every synced order, whatever its state.
                scheduleRedeemCheck(it)
            }
        } catch (throwable: Throwable) {
            reportException(null, throwable)
            AppLog.error("UPDATE: exception  ${throwable.message}")
            AppLog.error("Exception Ignored (logged): ${throwable.message}")
        }

        // For example, two synced orders with no locally pending redeem leave the count at 0, so
        // all WorkManager work tagged Redeem is cancelled.
        if (needsSyncCount == 0) {
            WorkManager.getInstance(context).cancelAllWorkByTag("Redeem")
        }
    }

    /**
     * Cancels an order and refreshes the local orders once the API reports a cancel state.
     */
    suspend fun cancelOrder(orderId: String): CancelOrderState? {
        // getOrNull turns a failed call into null, so a failure returns null and skips the
        // refresh.
        val cancelOrderResult = apiService.cancelOrder(orderId, CancelOrderRequest("1")).getOrNull()
        if (cancelOrderResult?.state != null) {
            // Passing true forces a fetch of the active orders even when the local cache is empty.
            updateOrdersWithChanges(true)
        }
        return cancelOrderResult?.state
    }

    suspend fun updateBriefOrders(briefOrders: List<BriefOrder>) {
        val cachedOrders = briefOrderDao.getAll()
        // Collectors first see an empty list, then only the orders found to have changed.
        ordersFlow.value = ArrayList<BriefOrder>()
        val cancelledOrders = ArrayList<BriefOrder>()

        // Track canceled orders for the user changeState.
        cachedOrders.forEach {
            // A time interval change takes precedence: an order whose interval and state both
            // differ is marked TIME_CHANGED only. Incoming orders with no cached match are never
            // reported.
            briefOrders.forEach { briefOrder ->
                if (it.orderId == briefOrder.orderId && it?.timeInterval != briefOrder?.timeInterval) {
                    briefOrder.changeState = BriefOrderChangeState.TIME_CHANGED
                    cancelledOrders.add(briefOrder)
                } else if (it.orderId == briefOrder.orderId && it.orderState != briefOrder.orderState) {
                    briefOrder.changeState = BriefOrderChangeState.CANCELLED
                    cancelledOrders.add(briefOrder)
                }
            }
        }
        // Stored after the comparison, so the next call compares against this list.
        briefOrderDao.insertAll(briefOrders)
        ordersFlow.emit(cancelledOrders)
    }

    /**
     * Removes a single order in the dao.
     */
    suspend fun deleteOrder(orderId: String) {
        orderDao.deleteById(orderId)
    }

    /**
     * Marks the sync as not finished and returns the orders of the last sync.
     */
    suspend fun getOrders(): List<Order> {
        // syncingFlow is set to true only at the end of updateOrdersWithChanges.
        syncingFlow.emit(false)
        return orders
    }

    /**
     * Cleans up the local orders, then stores the active orders from the API.
     * Falls back to the local orders when the API returns no order list.
     */
    suspend fun syncActiveOrders(): List<Order> {
        // Computed first so the pruned local list is what gets returned when the API gives nothing
        // usable.
        var activeOrders = filterUpcomingOrders()
        try {
            // A successful call with a null result or a null orderList keeps the local fallback.
            fetchActiveOrders().onSuccess { orderListResult ->
                if (orderListResult != null) {
                    updateServerTimeOffset(orderListResult.currentServerTime)
                    redeemSyncedOrders(orderListResult.orderList)
                }
                orderListResult?.orderList?.let { activeOrders = it }
            }
        } catch (e: ClassCastException) {
            reportException(null, e)
        }
        return activeOrders
    }

    /**
     * The server clock offset is not updated here; syncActiveOrders and refreshServerTime do that
     * with the result.
     */
    suspend fun fetchActiveOrders(): Result<OrderListResult?> {
        val userId = userRepository.getUserData().userId
        val orderList = apiService.listActiveOrders(
            ListActiveOrdersRequest(
                userId
            )
        )
        return orderList
    }

    suspend fun fetchOrderHistory(offset: Int?, pageSize: Int?): Result<OrderListMonthlyResult> {
        val userId = userRepository.getUserData().userId
        val orderListResult = apiService.listMonthlyOrders(
            ListOrdersRequest(
                userId,
                paging = Paging(offset = offset, pageSize = pageSize)
            )
        )
        // The offset is updated only on success; offset and pageSize are passed through even when
        // null.
        orderListResult.onSuccess { updateServerTimeOffset(it.currentServerTime) }
        return orderListResult
    }

    suspend fun fetchOrder(orderId: String): Result<OrderResult> {
        val orderDetail = apiService.getOrder(orderId)
        return orderDetail
    }

    /**
     * Returns only the first page; null covers both a failed call and an empty result, and nothing
     * is stored locally.
     */
    suspend fun fetchRecentOrders(): List<Order>? {
        var recentOrders: List<Order>? = null
        val userId = userRepository.getUserData().userId
        val orderListResult = apiService.listInactiveOrders(
            ListOrdersRequest(
                userId,
                paging = Paging(pageIndex = 0)
            )
        )
        orderListResult.onSuccess { result ->
            if (result != null) {
                updateServerTimeOffset(result.currentServerTime)
                recentOrders = result.orderList
            }
        }
        return recentOrders
    }

    // Remove active orders whose pickup interval has already ended.
    suspend fun filterUpcomingOrders(): List<Order> {
        // Only ACTIVE orders are checked; orders in any other state stay in the store whatever
        // their interval.
        val orders = orderDao.getAll()
        val updatedOrders = ArrayList<Order>()
        orders.forEach { order ->
            if (order.state == OrderState.ACTIVE) {
                // An ACTIVE order without a pickupInterval throws here.
                val timeDiff = order.pickupInterval!!.intervalEnd.toEpochMillis() - nowMillis()
                // End 10:00 and now 10:05 give a negative difference, so the order is removed; an
                // end exactly at now is removed too.
                if (timeDiff <= 0) {
                    updatedOrders.add(order)
                }
            }
        }
        orderDao.deleteAll(updatedOrders)
        // Re-read so the result reflects the deletions.
        return orderDao.getAll()
    }

    /**
     * Loads an order from the API and stores it; falls back to the local copy when the call fails.
     */
    suspend fun getOrderById(orderId: String): Result<Order> {
        // On success the fresh order replaces the local copy; on failure the local copy is
        // returned, and the API error only when there is none.
        val orderDetail = apiService.getOrder(orderId)
        return orderDetail.fold(
            onSuccess = { orderResult ->
                orderDao.insert(orderResult.order)
                Result.success(orderResult.order)
            },
            onFailure = { error ->
                orderDao.getById(orderId)?.let { Result.success(it) } ?: Result.failure(error)
            }
        )
    }

    /**
     * Syncs pending redeems to the API in this app process.
     */
    suspend fun redeemPendingOrders(): Boolean {

        // Becomes false only for a failure other than HTTP 400, so the caller can tell that some
        // redeems are still pending.
        var isSyncSuccessful = true
        val orders = orderDao.getAllByPurchaseTime()
        // A null needsSync counts as not pending.
        val needingSync = orders.filter { it.needsSync == true }

        needingSync.forEach {
            // Calls are made one after another in the order getAllByPurchaseTime returns them.
            apiService.redeemOrder(
                it.orderId,
                RedeemOrderRequest(byUser = true)
            ).onSuccess { _ ->
                eventTrackingManager.trackRedeem(
                    "Magic Bag",
                    it.totalPrice.currency,
                    it.totalPrice.value,
                    it.storeName,
                    it.itemId
                )
                // A successfully sent redeem removes the order from the local store entirely.
                orderDao.delete(it)
            }.onFailure { error ->
                if (error is HttpException && error.code() == 400) {
                    // A redeem rejected as a bad request is removed from the pending orders
                    orderDao.delete(it)
                } else {
                    // The order stays stored with needsSync set, so a later call retries it.
                    isSyncSuccessful = false
                }
            }
        }

        return isSyncSuccessful
    }

    /**
     * Redeems a single order.
     */
    suspend fun redeemOrder(orderId: String, redeemCode: String?): Result<Order> {

        // byUser is false here, while redeemPendingOrders sends true.
        val request = RedeemOrderRequest(redeemCode, byUser = false)
        val redeemResult = apiService.redeemOrder(orderId, request)
        val throwable = redeemResult.exceptionOrNull()
        // Any failure, network or HTTP, is treated as a redeem to send later, and the caller gets
        // a successful local result.
        if (throwable != null) {
            // Sync the redeem later, once a network connection is available.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val redeemWork = OneTimeWorkRequest.Builder(RedeemWorker::class.java)
                .setConstraints(constraints)
                .build()
            WorkManager.getInstance(context).enqueue(redeemWork)
            reportException(null, throwable)
            // needsSync true marks the order for redeemPendingOrders.
            return updateOrderState(orderId, OrderState.REDEEMED, true)
        }

        // Cannot throw, because the failure case returned above.
        val redeemResponse = redeemResult.getOrThrow()
        // Any state other than REDEEMED leaves the local order untouched and returns
        // ORDER_NOT_REDEEMABLE.
        if (redeemResponse.state == RedeemState.REDEEMED) {
            val order = updateOrderState(orderId, OrderState.REDEEMED, false)
            order.onSuccess {
                val orderValue = it.totalPrice.value
                val orderCurrency = it.totalPrice.currency
                val orderName = it.storeName
                val itemId = it.itemId
                // Tracking happens only when the local state update succeeded.
                eventTrackingManager.trackRedeem(
                    "Magic Bag",
                    orderCurrency,
                    orderValue,
                    orderName,
                    itemId
                )
            }
            return order
        } else {
            return Result.failure(ApiException("ORDER_NOT_REDEEMABLE", null, null))
        }
    }

    suspend fun updateRateableOrders(orderList: List<BriefOrder>) {
        val rateableOrders = ArrayList<ManufacturerRateableOrder>()
        // The raw list is cached before change detection runs on it.
        briefOrders = orderList
        updateBriefOrders(orderList)
        orderList.forEach {
            if (it.orderType == OrderType.MANUFACTURER) {
                // A null isRateable counts as not rateable; orders that are not MANUFACTURER are
                // skipped.
                it.briefRatingInfo?.let { ratingInfo ->
                    if (ratingInfo.isRateable == true)
                        rateableOrders.add(
                            ManufacturerRateableOrder(
                                orderId = it.orderId,
                                itemName = it.briefItemInfo?.itemName
                            )
                        )
                }
            }
        }
        // For example, three orders with one rateable MANUFACTURER order save a list of one. No
        // rateable orders save null, clearing any earlier list.
        if (rateableOrders.isNotEmpty()) {
            AppPreferences.saveRateableOrders(ManufacturerRateableOrderList(rateableOrders = rateableOrders))
        } else {
            AppPreferences.saveRateableOrders(null)
        }
    }

    /**
     * Syncs a single order request with the API
     */
    suspend fun syncOrder(orderId: String): Order? {
        // Waits for a running full sync so the cached copy read next is not mid-update.
        if (syncJob?.isActive == true) {
            syncJob?.join()
        }
        val cachedOrder = orderDao.getById(orderId)
        var newOrder: Order? = null

        // The API is not called, so the pending local state is not overwritten.
        if (cachedOrder?.needsSync == true) {
            // Local changes of this order have not been synced yet.
            return null
        }

        try {
            // Without a cached copy, the API order is returned but not stored and carries no
            // change flags.
            apiService.getOrder(orderId).onSuccess { orderDetail ->
                if (cachedOrder != null) {
                    val order = orderDetail.order
                    var hasCollectionTimeChanged = cachedOrder.pickupInterval != order.pickupInterval
                    if (hasCollectionTimeChanged) {
                        // A changed interval counts only if its new end has not passed: an
                        // interval moved to end in the past is not flagged.
                        hasCollectionTimeChanged =
                            order.pickupInterval?.intervalEnd.toEpochMillis() >= nowMillis()
                    }
                    order.hasCollectionTimeChanged = hasCollectionTimeChanged
                    // Compares the API state with the cached state.
                    order.hasCollectionStateChanged = order.state != cachedOrder.state
                    orderDao.insert(order)
                }
                newOrder = orderDetail.order
            }
        } catch (e: Exception) {
            // Any exception is logged and reported under the same debug event, and the method then
            // returns whatever newOrder holds, usually null.
            AppLog.exception(e)
            CrashReporter.getInstance().recordException(e)
            eventTrackingManager.trackEvent(AnalyticsScreen.DEBUG_CLASS_CAST_EXCEPTION, mapOf(Pair(AnalyticsParam.EXCEPTION, e.toString())))
        }
        return newOrder
    }

    /**
     * Compares the local orders with the active orders from the API, flags orders whose collection time
     * or state changed and removes local orders that are no longer active.
     */
    suspend fun updateOrdersWithChanges(hasChanged: Boolean) {
        // False marks the sync as in progress until the true emitted at the end.
        syncingFlow.emit(false)
        val cachedOrders = filterUpcomingOrders()
        val addCanceledOrderChangeInfos = ArrayList<Order>()
        // When not forced and nothing is cached, the API is skipped, and with an empty cache the
        // loop below does nothing.
        val briefOrdersForComparison = if (!hasChanged && cachedOrders.isEmpty()) {
            emptyList<Order>()
        } else {
            syncActiveOrders()
        }

        cachedOrders.forEach {
            var isSame = false
            // A matched order is flagged and stored only if its interval changed, the new end has
            // not passed and it is not a MANUFACTURER order.
            briefOrdersForComparison.forEach { briefOrder ->
                if (it.orderId == briefOrder.orderId) {
                    isSame = true
                    // Add orders to the list if it has a changed order time interval
                    if (it.pickupInterval != briefOrder.pickupInterval && briefOrder.pickupInterval?.intervalEnd.toEpochMillis() >= System.currentTimeMillis() && briefOrder.orderType != OrderType.MANUFACTURER) {
                        addCanceledOrderChangeInfos.add(briefOrder)
                        briefOrder.hasCollectionTimeChanged = true
                        orderDao.insert(briefOrder)
                        AppLog.debug("Added ${briefOrder.orderId} to the hasChanged list ")
                    }
                }
            }
            // An order missing from the API's active list gets a state-change flag if its end is
            // still ahead and it is not a MANUFACTURER order.
            if (!isSame) {
                if (it.pickupInterval?.intervalEnd.toEpochMillis() >= System.currentTimeMillis() && it.orderType != OrderType.MANUFACTURER) {
                    it.hasCollectionStateChanged = true
                    addCanceledOrderChangeInfos.add(it)
                }
                // Orders with a pending local change are kept so the change can still be sent, and
                // keep their flag.
                if (!it.needsSync!!) {
                    // needsSync must be non-null here, or the call throws.
                    orderDao.delete(it)
                } else if (it.hasCollectionStateChanged) {
                    orderDao.insert(it)
                }
            }
        }

        // Re-read after the deletions above, so the orders returned by getOrders match the store.
        orders = filterUpcomingOrders()
        syncingFlow.emit(true)
    }

    /**
     * Marks an order as not collected on the API and the local database.
     */
    suspend fun markNotCollected(orderId: String): Result<Order> {
        // The local state changes only after the API accepts the change, and needsSync stays
        // false.
        val orderDetail = apiService.markOrderNotCollected(orderId)
        return orderDetail.fold(
            onSuccess = { updateOrderState(orderId, OrderState.NOT_COLLECTED, false) },
            onFailure = { Result.failure(it) }
        )
    }

    /**
     * Marks a still active order as unredeemed and remembers its id.
     */
    suspend fun scheduleUnredeemedCheck(orderId: String) {
        // A missing order yields null, which is not ACTIVE, so nothing happens.
        if (orderDao.getById(orderId)?.state != OrderState.ACTIVE) {
            return
        }
        // Local change only; no API call is made, and the shared unredeemed id is overwritten by
        // each call.
        orderDao.setState(orderId, OrderState.UNREDEEMED)
        AppState.unredeemedOrderId = orderId
    }

    /**
     * Schedules a job that checks whether the order got redeemed once its redeem interval has ended.
     * Without a usable redeem interval an analytics event is logged instead.
     */
    fun scheduleRedeemCheck(order: Order) {
        // An end that is null or converts to 0 ms schedules no job; only the analytics event is
        // logged.
        if (order.redeemInterval?.intervalEnd == null || order.redeemInterval?.intervalEnd.toEpochMillis() == 0L) {
            FirebaseAnalytics.getInstance(context).logEvent(
                "early_redeem",
                Bundle().apply {
                    putString("order_id", order.orderId)
                }
            )
        } else {
            // End 12:00 and now 11:30 give 1,800,000 ms; the deadline is then 2,100,000 ms, five
            // minutes later.
            val delay = (order.redeemInterval?.intervalEnd.toEpochMillis() - nowMillis())
            val extras = PersistableBundle().apply {
                putString("ORDER_ID", order.orderId)
            }
            val jobServiceName = ComponentName(context, CheckIfUnredeemedJob::class.java)
            // Each order has its own job id, so scheduling replaces only that order's pending job.
            // A persisted job survives a reboot.
            val builder = JobInfo.Builder(order.orderId.hashCode(), jobServiceName)
                .setPersisted(true)
                .setExtras(extras)
                .setMinimumLatency(delay)
                .setOverrideDeadline(TimeUnit.MINUTES.toMillis(5) + delay)
            // The scheduler is looked up on every call.
            val jobScheduler =
                context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.schedule(builder.build())
        }
    }

    /**
     * Writes the new state locally and returns the updated order. If the DAO returns null, the
     * order comes from getOrderById instead, as the API or cache has it, without newState applied.
     */
    suspend fun updateOrderState(
        orderId: String,
        newState: OrderState,
        needsSync: Boolean
    ): Result<Order> {
        return orderDao.updateOrderState(orderId, newState, needsSync)?.let { Result.success(it) }
            ?: getOrderById(orderId)
    }

    /**
     * A failed fetch yields null, which leaves the stored offset unchanged.
     */
    suspend fun refreshServerTime() {
        val serverTime = fetchActiveOrders().getOrNull()?.currentServerTime
        updateServerTimeOffset(serverTime)
    }
}
