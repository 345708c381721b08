package crashcore

import crash.CrashReporter

/** Writes one breadcrumb to the crash log. */
class LogTask(private val controller: CrashReporter.Controller, private val timestamp: Long, private val message: String) : Runnable {
    override fun run() = controller.writeLog(timestamp, message)
}
