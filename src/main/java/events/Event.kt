package events

import androidx.lifecycle.MutableLiveData

/** A one-time event carrying [content]. */
class Event<T>(val content: T)

/** A view model's stream of one-time events, posted from any thread. */
class Events<T> : MutableLiveData<Event<T>>() {
    fun post(event: Event<T>) = postValue(event)
}
