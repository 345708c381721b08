package crash

import logging.Log2

/** Records errors the app recovers from; they go to the app's log. */
class CrashReporter private constructor() {
    fun recordException(throwable: Throwable) = Log2.exception(throwable)

    companion object {
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance() = instance
    }
}
