package app.util2

import android.content.Context

abstract class ContextSingleton<T>(creator: (Context) -> T) {

    private var creator: ((Context) -> T)? = creator

    @Volatile
    private var value: T? = null

    // Double-checked locking: the creator runs at most once and is released afterwards.
    fun get(context: Context): T {
        // Fast path without locking; the volatile field makes a value set under the lock visible
        // here.
        value?.let { return it }
        return synchronized(this) {
            // Re-checked under the lock so a concurrent caller cannot run the creator twice.
            value ?: creator!!(context).also {
                value = it
                creator = null
            }
        }
    }
}
