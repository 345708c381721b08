/*
 * Supplies the activity's default view-model factory for even kinds 0 through 28, and its
 * view-model store for every other kind value.
 */
package charity

import androidx.activity.ComponentActivity

class ViewModelSupplier(val activity: ComponentActivity, val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (this.kind) {
            0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28 -> { // defaultViewModelProviderFactory
                activity.defaultViewModelProviderFactory
            }

            else -> { // viewModelStore
                activity.viewModelStore
            }
        }
    }
}
