package crash

import logging.AppLog
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Records errors the app recovers from; they go to the app's log. */
class CrashReporter private constructor() {
    fun recordException(throwable: Throwable) = AppLog.exception(throwable)

    /** Keeps the breadcrumb log; times in it count from [startTime]. */
    val core = Core(System.currentTimeMillis())

    class Core(val startTime: Long) {
        val controller = Controller()
    }

    /** Writes breadcrumbs one after another on [worker]. */
    class Controller {
        val worker: ExecutorService = Executors.newSingleThreadExecutor()

        fun writeLog(timestamp: Long, message: String) = AppLog.log("+${timestamp}ms $message")
    }

    companion object {
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance() = instance
    }
}
