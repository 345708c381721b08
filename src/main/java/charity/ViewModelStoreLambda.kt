package charity

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/** A screen's view model creation extras; [kind] 16 is the delivery item screen's. */
class ViewModelStoreLambda(private val activity: ComponentActivity, private val kind: Int) : () -> CreationExtras {
    override fun invoke() = activity.defaultViewModelCreationExtras
}
