package app.obnedor.functions

import androidx.lifecycle.Observer

/** Hands each value a screen observes to [block]; [kind] 15 is the delivery item screen's. */
class LiveDataObserver(private val kind: Int, private val block: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) = block(value)
}
