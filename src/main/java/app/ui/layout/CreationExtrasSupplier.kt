/*
 * Exposes a lazy value's default view-model creation extras as a Function0, so the Lazy is read
 * only when invoke() runs.
 */
package app.ui.layout

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasSupplier(
    val lazyViewModel: Lazy<*>,
    val caseIndex: Int,
) : Function0<Any?> {
    /**
     * Indexes 0 to 11 give CreationExtras.Empty when the value has no default factory; any other
     * index throws ClassCastException instead.
     */
    fun createExtras(): CreationExtras = when (caseIndex) {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 -> {
            (lazyViewModel.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
        else -> {
            (lazyViewModel.value as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
        }
    }

    final override fun invoke(): Any? {
        return createExtras()
    }
}
