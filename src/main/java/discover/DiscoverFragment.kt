package discover

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fragments.BaseBindingFragment
import app.util2.MapDestination
import com.app.tgtg.R
import com.app.tgtg.activities.main.fragments.discover.DiscoverViewModel

/** The discover tab: the feed's buckets for the selected location. */
class DiscoverFragment : BaseBindingFragment() {
    private val viewModel: DiscoverViewModel by activityViewModels()

    val adapter = DiscoverSectionsAdapter()

    override fun getDestination() = MapDestination.DISCOVER

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = inflater.inflate(R.layout.discover_view, container, false) as RecyclerView
        list.layoutManager = LinearLayoutManager(inflater.context)
        list.adapter = adapter
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.bucketItemsLiveData.observe(viewLifecycleOwner) { adapter.setSections(it as List<*>) }
        viewModel.loadDiscover(true, true, false, false, null)
    }

    /** Reloads the feed. */
    fun refresh() = viewModel.loadDiscover(false, false, true, false, null)

    /** Takes what a screen opened from the feed handed back. */
    fun handleActivityReenterData(data: Intent) {}
}
