package cc

import androidx.lifecycle.Observer

/** Kind 2: an observer that hands each value to [callback]. */
class ObserverWrapper(val kind: Int, private val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = callback(value)
}
