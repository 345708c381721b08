package reporting

import crash.CrashReporter
import logging.Log2

/** Records an error the app recovers from, with a message when one is given. */
fun reportException(message: String?, throwable: Throwable) {
    message?.let { Log2.error(it) }
    CrashReporter.getInstance().recordException(throwable)
}
