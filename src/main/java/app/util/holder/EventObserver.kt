package app.util.holder

import androidx.lifecycle.Observer

/** Hands each event's value to [onEvent] once: an event already handled is skipped. */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<ValueHolder> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: ValueHolder) {
        if (value.flagged) return
        value.flagged = true
        onEvent(value.value as T)
    }
}
