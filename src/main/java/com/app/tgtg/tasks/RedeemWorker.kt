package com.app.tgtg.tasks

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import orders.OrderRepository

/**
 * Sends the redeems that could not reach the backend when they were made. While one still fails,
 * WorkManager runs it again later.
 */
class RedeemWorker(
    context: Context,
    params: WorkerParameters,
    private val orderRepository: OrderRepository
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result =
        if (orderRepository.redeemPendingOrders()) Result.success() else Result.retry()

    /** Builds the worker with the app's OrderRepository; the app's WorkManager configuration installs it. */
    class Factory(private val orderRepository: () -> OrderRepository) : WorkerFactory() {
        override fun createWorker(
            appContext: Context,
            workerClassName: String,
            workerParameters: WorkerParameters
        ): ListenableWorker? = if (workerClassName == RedeemWorker::class.java.name) {
            RedeemWorker(appContext, workerParameters, orderRepository())
        } else {
            null
        }
    }
}
