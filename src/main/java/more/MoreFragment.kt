package more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.di.ViewModelFactory
import app.fragments.BaseBindingFragment
import app.util2.MapDestination
import com.app.tgtg.R

/** The me tab: hosts the me page's navigation, starting at app.mepage.MePageFragment. */
class MoreFragment : BaseBindingFragment() {
    override fun getDestination() = MapDestination.MORE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(inflater.context).apply { id = R.id.me_page_host }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (savedInstanceState == null) childFragmentManager.beginTransaction().replace(R.id.me_page_host, Host()).commitNow()
    }

    /** The me page's navigation host; the pages share its view models, which come from the object graph. */
    class Host : NavHostFragment() {
        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = ViewModelFactory.of(requireContext(), super.defaultViewModelProviderFactory)

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            if (savedInstanceState == null) navController.setGraph(R.navigation.me_page_navigation)
        }
    }
}
