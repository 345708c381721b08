package viewtargets

import android.view.View
import java.util.WeakHashMap
import java.util.concurrent.Future

/** The load running for one view. */
class RequestManager {
    private var current: Future<*>? = null

    @Synchronized
    fun set(request: Future<*>) {
        current?.cancel(true)
        current = request
    }

    /** Cancels the running load, so its picture is never shown. */
    @Synchronized
    fun dispose() {
        current?.cancel(true)
        current = null
    }
}

object ViewRequests {
    private val managers = WeakHashMap<View, RequestManager>()

    @JvmStatic
    @Synchronized
    fun managerFor(view: View): RequestManager = managers.getOrPut(view) { RequestManager() }
}
