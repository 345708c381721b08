package manufacturer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.fragments.BaseBindingFragment
import app.util2.MapDestination

/** The delivery tab; only opened so far, its list comes with the tabs' issue. */
class ManufacturerFragment : BaseBindingFragment() {
    var binding: ManufacturerBinding? = null

    override fun getDestination() = MapDestination.MANUFACTURER

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val views = ManufacturerBinding(requireContext())
        binding = views
        return views.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Reloads the list. */
    fun refresh() {}
}
