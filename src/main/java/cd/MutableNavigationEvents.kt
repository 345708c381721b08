package cd

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.util.holder.ValueHolder

/**
 * Events a screen acts on once each, such as where to go next: an observer gets the last event
 * not yet handled, so one that comes back after a configuration change does not act on it again.
 */
class MutableNavigationEvents<T> {
    private val events = MutableLiveData<ValueHolder>()

    /** Sends [event]; off the main thread it is posted to it. */
    fun sendEvent(event: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) events.value = ValueHolder(event) else events.postValue(ValueHolder(event))
    }

    @Suppress("UNCHECKED_CAST")
    fun observe(owner: LifecycleOwner, observer: Observer<in T>) = events.observe(owner) { holder ->
        if (!holder.flagged) {
            holder.flagged = true
            observer.onChanged(holder.value as T)
        }
    }
}
