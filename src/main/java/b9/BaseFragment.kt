package b9

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory

/** The base of the fragments whose view models come from the object graph; [variant] names the fragment. */
abstract class BaseFragment(val variant: Int = 0) : Fragment() {
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactory.of(requireContext(), super.defaultViewModelProviderFactory)
}
