package charity

import androidx.activity.ComponentActivity

class ViewModelSupplier(val comA: ComponentActivity, val S: Int) : () -> Any {

    override fun invoke(): Any {
        // The listed evens 0 to 28 give the factory; every other value, larger evens included,
        // gives the store.
        return when (this.S) {
            0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24, 26, 28 -> { // defaultViewModelProviderFactory
                comA.defaultViewModelProviderFactory
            }

            else -> { // viewModelStore
                comA.viewModelStore
            }
        }
    }
}
