package com.app.tgtg.tasks

import android.app.job.JobParameters
import android.app.job.JobService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import orders.OrderRepository

/**
 * Runs once an order's redeem window has ended (OrderRepository.scheduleRedeemCheck, extra
 * ORDER_ID) and marks the order unredeemed if it is still active.
 */
class CheckIfUnredeemedJob : JobService() {
    /** The object graph's, set when the service is created. */
    lateinit var orderRepository: OrderRepository

    override fun onCreate() {
        super.onCreate()
        orderRepository = (application as components.ApplicationComponent).component.orderRepository.get() as OrderRepository
    }

    override fun onStartJob(params: JobParameters): Boolean {
        val orderId = params.extras.getString("ORDER_ID") ?: return false
        CoroutineScope(Dispatchers.IO).launch {
            orderRepository.scheduleUnredeemedCheck(orderId)
            jobFinished(params, false)
        }
        return true
    }

    override fun onStopJob(params: JobParameters) = true
}
