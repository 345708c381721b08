package app.store

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.di.ViewModelFactory

object BucketStore {
    /** The default view model factory of a Hilt-style fragment: the app's, over the object graph. */
    @JvmStatic
    fun getFragmentFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        ViewModelFactory.of(fragment.requireContext(), delegate)
}
