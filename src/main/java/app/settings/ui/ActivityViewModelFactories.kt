/*
 * Hands out either the owner activity's default view-model factory or its view-model store,
 * choosing by kind when invoked as a function.
 */
package app.settings.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

class ActivityViewModelFactories(
    private val owner: ComponentActivity,
    private val kind: Int,
) : () -> Any? {

    // Even kinds up to 22 supply the factory, all others the store.
    override fun invoke(): Any? = when (kind) {
        // For example, kind 3 or kind 24 falls through to the store.
        0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22 -> provideFactory()
        else -> provideViewModelStore()
    }

    fun provideViewModelStore(): ViewModelStore = owner.viewModelStore

    fun provideFactory(): ViewModelProvider.Factory = owner.defaultViewModelProviderFactory
}
