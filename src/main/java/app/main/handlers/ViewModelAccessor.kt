package app.main.handlers

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/**
 * Shared provider for view model lookups: even indexes up to 28 give the activity's
 * default view model factory, every other index gives its view model store.
 */
class ViewModelAccessor<T>(val activity: ComponentActivity, val index: Int) : () -> T {

    fun factory(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory

    fun store(): ViewModelStore = activity.viewModelStore

    /**
     * Indexes 0, 2, … 28 give the factory. Odd, negative or larger indexes, such as 30, give the
     * store.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T =
        (if (index in 0..28 && index % 2 == 0) factory()
        else store()) as T
}
