package reporting

import crash.CrashReporter
import logging.AppLog

/** Records an error the app recovers from, with a message when one is given. */
fun reportException(message: String?, throwable: Throwable) {
    message?.let { AppLog.error(it) }
    CrashReporter.getInstance().recordException(throwable)
}
