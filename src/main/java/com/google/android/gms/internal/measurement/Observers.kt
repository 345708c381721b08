package com.google.android.gms.internal.measurement

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.util.holder.EventObserver
import app.util.holder.ValueHolder

/** Observes the events ([ValueHolder]s) of this while [owner] lives, handing [observer] each one's value once. */
fun LiveData<Any>.observeValue(owner: LifecycleOwner, observer: Observer<Any?>) {
    val events = EventObserver<Any?> { observer.onChanged(it) }
    observe(owner) { events.onChanged(it as ValueHolder) }
}
