/*
 * Returns the owner activity's default view-model creation extras, whether invoked as a function
 * or through provideCreationExtras; kind is never read.
 */
package app.settings.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtras(
    private val owner: ComponentActivity,
    private val kind: Int,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras = owner.defaultViewModelCreationExtras

    fun provideCreationExtras(): CreationExtras = owner.defaultViewModelCreationExtras
}
