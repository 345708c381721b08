/*
 * Forwards messages to Timber, one level per method (log is info; error and exception log at
 * error), and each call reaches only the trees planted by then.
 */
package logging

import timber.log.Timber

/** The app's log, written through Timber's planted trees. */
object AppLog {
    class DebugTree : Timber.DebugTree()

    fun plant(tree: Timber.Tree) = Timber.plant(tree)
    fun log(message: String) = Timber.i(message)
    fun debug(message: String) = Timber.d(message)
    fun warn(message: String) = Timber.w(message)
    fun error(message: String) = Timber.e(message)
    fun exception(t: Throwable) = Timber.e(t)
}
