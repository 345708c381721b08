package orders

import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.TestWorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.exception.ApiException
import app.session.AppPreferences
import app.util2.DateFormats
import com.app.tgtg.model.remote.brief.BriefOrderChangeState
import com.app.tgtg.model.remote.manufacturer.response.ManufacturerRateableOrder
import com.app.tgtg.model.remote.manufacturer.response.ManufacturerRateableOrderList
import com.app.tgtg.model.remote.order.CancelOrderState
import com.app.tgtg.model.remote.order.Money
import com.app.tgtg.model.remote.order.OrderState
import com.app.tgtg.model.remote.order.PickupInterval
import com.app.tgtg.tasks.CheckIfUnredeemedJob
import com.app.tgtg.tasks.RedeemWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import state.AppState
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class OrderRepositoryTest {
    private val graph = TestGraph()
    /**
     * This is the graph's own OrderRepository. It shares the database with orderDao and with every
     * offline repository built later in a test.
     */
    private val repo = graph.orderRepository()
    /**
     * Lets tests read rows and plant them directly, bypassing the repository.
     */
    private val orderDao = graph.db.orderDao()
    // WorkManager's own tasks wait on this executor; the retry test holds it back for a moment.
    private val workTasks = Executors.newSingleThreadExecutor()

    /**
     * setDelegate replaces the WorkManager singleton, so WorkManager.getInstance in the retry test
     * returns this instance, built over the graph's context.
     */
    init {
        // RedeemWorker is built over the graph's repository, so its calls reach the same backend
        // and database that the assertions read.
        val config = Configuration.Builder()
            .setWorkerFactory(RedeemWorker.Factory { graph.orderRepository() })
            .setTaskExecutor(workTasks)
            .build()
        // Both the configuration and WorkManagerTaskExecutor use the single workTasks thread. A
        // task parked there stalls all of WorkManager's background work until that task returns.
        WorkManagerImpl.setDelegate(TestWorkManagerImpl(graph.context, config, WorkManagerTaskExecutor(workTasks)))
    }

    /**
     * Stops the 503 server and the support objects after every test.
     */
    @After fun stop() = graph.close()

    /**
     * Blocks the calling thread until the suspending block finishes on the IO dispatcher and
     * returns its value, so a test can also use it to read one row.
     */
    private fun <T> test(block: suspend () -> T) = runBlocking(Dispatchers.IO) { block() }

    /**
     * The L suffix makes the product a Long, so large offsets cannot overflow an Int. For example,
     * utc(4) formats now plus 14,400,000 ms.
     */
    private fun utc(hoursAhead: Int) = DateFormats.utc.get()!!.format(System.currentTimeMillis() + hoursAhead * 3_600_000L)

    /**
     * Reads the state straight from the backend, not through the repository or its database.
     * getOrThrow fails the test if the call fails.
     */
    private suspend fun serverState(orderId: String) = graph.api.getOrderStatus(orderId).getOrThrow().state

    @Test
    fun syncKeepsTheActiveOrdersAndDropsTheOnesNoLongerActive() = test {
        // The result order is not asserted, so the ids are sorted before comparing.
        assertEquals(listOf("9001", "9002"), repo.syncActiveOrders().map { it.orderId }.sorted())
        assertEquals("Morning Crumb Bakery", orderDao.getById("9001").storeName)
        // Without the backend the stored orders stand in.
        val offline = graph.orderRepository(graph.offlineApi())
        // The offline call gets only 503s, yet it is expected to return the same two ids.
        assertEquals(listOf("9001", "9002"), offline.syncActiveOrders().map { it.orderId }.sorted())

        // Changes the order on the server only. The repository learns of it on the next update.
        graph.api.markOrderNotCollected("9001").getOrThrow()
        repo.updateOrdersWithChanges(false)
        assertEquals(listOf("9002"), repo.orders.map { it.orderId })
        assertTrue(repo.syncingState.value)

        // A pickup time that the server changed is flagged on the stored order.
        orderDao.insert(orderDao.getById("9002").copy(pickupInterval = PickupInterval(utc(4), utc(5))))
        repo.updateOrdersWithChanges(true)
        assertTrue(orderDao.getById("9002").hasCollectionTimeChanged)
    }

    @Test
    fun cancelOnlyBeforeThePickupStarts() = test {
        repo.syncActiveOrders()
        assertEquals(CancelOrderState.CANCELLED, repo.cancelOrder("9002"))
        assertEquals(OrderState.CANCELLED, serverState("9002"))
        assertEquals(listOf("9001"), repo.orders.map { it.orderId })

        // 9001's pickup has already started, so cancelling it gives null and leaves it active on
        // the server.
        assertNull(repo.cancelOrder("9001"))
        assertEquals(OrderState.ACTIVE, serverState("9001"))
    }

    @Test
    fun historyPagesKeepTheOrdersToRateAndSpotCancelledOrders() = test {
        // Pages are taken by offset and size: offset 0 with size 4 gives the first four, offset 4
        // gives the last two, and offset 8 gives an empty list rather than a failure.
        val first = repo.fetchOrderHistory(0, 4).getOrThrow().orderList
        assertEquals(listOf("9002", "9001", "9003", "9006"), first.map { it.orderId })
        val second = repo.fetchOrderHistory(4, 4).getOrThrow().orderList
        assertEquals(listOf("9004", "9005"), second.map { it.orderId })
        assertTrue(repo.fetchOrderHistory(8, 4).getOrThrow().orderList.isEmpty())
        // Only the four orders that are not active are expected here.
        assertEquals(listOf("9003", "9006", "9004", "9005"), repo.fetchRecentOrders()!!.map { it.orderId })

        // Only a collected manufacturer order not rated yet can be rated.
        repo.updateRateableOrders(first)
        // The first page alone yields nothing rateable, so the key stays unset.
        assertNull(AppPreferences.settings.getString("1001_rateableOrders", null))
        repo.updateRateableOrders(first + second)
        val rateable = Json.decodeFromString(
            ManufacturerRateableOrderList.serializer(), AppPreferences.settings.getString("1001_rateableOrders", null)!!
        )
        assertEquals(listOf(ManufacturerRateableOrder("9004", "Lunch surprise bag")), rateable.rateableOrders)
        assertTrue(repo.ordersState.value.isEmpty())

        repo.cancelOrder("9002")
        repo.updateRateableOrders(repo.fetchOrderHistory(0, 10).getOrThrow().orderList)
        // single() also asserts that exactly one change was recorded.
        val changed = repo.ordersState.value.single()
        assertEquals("9002" to BriefOrderChangeState.CANCELLED, changed.orderId to changed.changeState)
    }

    @Test
    fun oneOrderIsStoredAndTheStoredCopyStandsInOffline() = test {
        val order = repo.getOrderById("9003").getOrThrow()
        assertEquals(OrderState.REDEEMED, order.state)
        assertEquals(Money("GBP", 5.0), order.totalPrice)
        // The offline call can only succeed from the copy that the first fetch stored.
        assertEquals(order, graph.orderRepository(graph.offlineApi()).getOrderById("9003").getOrThrow())
        assertTrue(repo.getOrderById("9999").isFailure)

        repo.syncActiveOrders()
        graph.api.markOrderNotCollected("9001").getOrThrow()
        assertTrue(repo.syncOrder("9001")!!.hasCollectionStateChanged)
        assertEquals(OrderState.NOT_COLLECTED, orderDao.getById("9001").state)
    }

    @Test
    fun redeemOnlyInTheRedeemWindow() = test {
        repo.syncActiveOrders()
        val order = repo.redeemOrder("9001", null).getOrThrow()
        // The server accepted the redeem, so the stored order needs no later sync.
        assertEquals(OrderState.REDEEMED to false, order.state to order.needsSync)
        assertEquals(OrderState.REDEEMED, serverState("9001"))

        val refused = repo.redeemOrder("9002", null).exceptionOrNull() as ApiException
        assertEquals("ORDER_NOT_REDEEMABLE", refused.code)
        // A refused redeem leaves the stored row unchanged.
        assertEquals(OrderState.ACTIVE, orderDao.getById("9002").state)
    }

    @Test
    fun aRedeemThatFailsIsSentLaterByTheWorker() {
        // The network is up and reachable, so the worker's network constraint is met.
        val connectivity = graph.context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true)
        )
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // Opened after the first block, so WorkManager cannot run anything until the offline
        // redeem and its assertions are done.
        val gate = CountDownLatch(1)
        test {
            repo.syncActiveOrders()
            // Parks the only WorkManager thread on the gate.
            workTasks.execute { gate.await() }
            val local = graph.orderRepository(graph.offlineApi()).redeemOrder("9001", null).getOrThrow()
            // The offline redeem is kept locally as redeemed and flagged for a later sync, while
            // the server still has the order as active.
            assertEquals(OrderState.REDEEMED to true, local.state to local.needsSync)
            assertEquals(OrderState.ACTIVE, serverState("9001"))
        }
        gate.countDown()

        val workManager = WorkManager.getInstance(graph.context)
        // singleOrNull gives null for zero or several matching works, so the wait goes on until
        // exactly one RedeemWorker work has succeeded.
        graph.waitFor {
            workManager.getWorkInfosByTag(RedeemWorker::class.java.name).get().singleOrNull()?.state == WorkInfo.State.SUCCEEDED
        }
        test {
            assertEquals(OrderState.REDEEMED, serverState("9001"))
            // After the worker succeeds, the stored row is expected to be gone.
            assertNull(orderDao.getById("9001"))
        }
    }

    @Test
    fun markNotCollectedOnceThePickupStarted() = test {
        repo.syncActiveOrders()
        assertEquals(OrderState.NOT_COLLECTED, repo.markNotCollected("9001").getOrThrow().state)
        assertEquals(OrderState.NOT_COLLECTED, serverState("9001"))

        // 9002's pickup has not started, so the call fails and the stored state stays ACTIVE.
        assertTrue(repo.markNotCollected("9002").isFailure)
        assertEquals(OrderState.ACTIVE, orderDao.getById("9002").state)
    }

    @Test
    fun theServerClockOffsetDecidesWhichOrdersAreUpcoming() = test {
        // The backend's clock runs two hours ahead of the device.
        graph.support.backend.clock = { System.currentTimeMillis() + 2 * 3_600_000 }
        repo.syncActiveOrders()
        val offset = AppPreferences.settings.getLong("timeScrew", 0)
        // The stored offset is expected to be near -7,200,000 ms, within 2,000 ms, so anything
        // from -7,202,000 to -7,198,000 passes.
        assertTrue("offset $offset", abs(offset + 2 * 3_600_000) < 2_000)
        // On the server's clock the pickup of 9001 has ended.
        assertEquals(listOf("9002"), repo.filterUpcomingOrders().map { it.orderId })

        // Through the 503 API the refresh fails, and the stored offset must stay as it was.
        graph.orderRepository(graph.offlineApi()).refreshServerTime()
        assertEquals(offset, AppPreferences.settings.getLong("timeScrew", 0))
    }

    @Test
    fun aJobMarksTheOrderUnredeemedOnceItsRedeemWindowEnds() {
        test { repo.syncActiveOrders() }
        // Each active order gets its own check.
        val jobs = graph.context.getSystemService(JobScheduler::class.java).allPendingJobs.associateBy { it.extras.getString("ORDER_ID") }
        assertEquals(setOf("9001", "9002"), jobs.keys)
        val job = jobs["9001"]!!
        assertEquals(CheckIfUnredeemedJob::class.java.name, job.service.className)
        assertEquals("9001", job.extras.getString("ORDER_ID"))
        // The window allows one minute: 5,340,000 to 5,400,000 ms.
        assertTrue(job.minLatencyMillis in 89 * 60_000L..90 * 60_000L)

        // The service is given this test's repository, so the job works on this graph's data.
        val service = Robolectric.setupService(CheckIfUnredeemedJob::class.java).apply { orderRepository = repo }
        // The parameters carry the scheduled job's id and extras. true means the job goes on
        // working after onStartJob returns, so the test waits for it to finish.
        assertTrue(service.onStartJob(JobParameters(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null)))
        graph.waitFor { shadowOf(service).isJobFinished }
        // test returns the block's value, here the stored state.
        assertEquals(OrderState.UNREDEEMED, test { orderDao.getById("9001").state })
        assertEquals("9001", AppState.unredeemedOrderId)
    }

    @Test
    fun impactCountsTheCollectedOrders() = test {
        assertEquals(Money("GBP", 37.01), graph.api.getMoneySaved("1001").getOrThrow().moneySaved)
        assertEquals(12.5, graph.api.getCo2eSaved("1001").getOrThrow().co2eSaved, 0.001)

        repo.syncActiveOrders()
        repo.redeemOrder("9001", null).getOrThrow()
        // Redeeming 9001 adds 8.01 to the money saved (37.01 to 45.02) and 2.5 to the CO2e saved
        // (12.5 to 15.0).
        assertEquals(45.02, graph.api.getMoneySaved("1001").getOrThrow().moneySaved!!.value!!, 0.001)
        assertEquals(15.0, graph.api.getCo2eSaved("1001").getOrThrow().co2eSaved, 0.001)
        assertTrue(graph.api.getMoneySaved("1002").isFailure)
    }
}
