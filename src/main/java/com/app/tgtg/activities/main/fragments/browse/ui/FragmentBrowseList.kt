package com.app.tgtg.activities.main.fragments.browse.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.browse.BrowseFragment
import app.browse.FavoritesSyncLauncher
import app.di.NavigationHelper
import app.shared.util.ChangeFavoriteRef
import app.state.ClickTarget
import com.app.tgtg.R
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.databinding.BrowseListBinding
import kotlinx.coroutines.launch

/**
 * The browse tab's list page: the items around the selected location that pass the applied filters, a page at a
 * time as the end is reached, and beyond the radius when too few are within it.
 */
class FragmentBrowseList : Fragment() {
    var binding: BrowseListBinding? = null
    private val viewModel: BrowseViewModel by activityViewModels()
    val adapter by lazy {
        BrowseListAdapter(
            onItemClick = { NavigationHelper.openItem(requireActivity(), it.information.itemId, null, "LIST", source = "Screen_Browse_List") },
            onFavoriteClick = ChangeFavoriteRef(viewModel),
        )
    }
    /** The last page loaded, and whether it was full, so a further one may follow. */
    private var page = 1
    private var hasMore = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BrowseListBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        val layoutManager = LinearLayoutManager(requireContext())
        binding.itemsList.layoutManager = layoutManager
        binding.itemsList.adapter = adapter
        binding.itemsList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (hasMore && viewModel.isLoadingMore.value != true && layoutManager.findLastVisibleItemPosition() >= adapter.rowCount - 1) {
                    viewModel.loadMore(page + 1)
                }
            }
        })
        binding.swipeRefresh.setOnRefreshListener { getData() }
        // Both lists are set together, the one beyond the radius last.
        viewModel.expandedRadiusItems.value.observe(viewLifecycleOwner) { beyond ->
            val items = viewModel.items.value.value.orEmpty()
            page = 1
            hasMore = beyond.isEmpty() && items.size >= viewModel.pageSize
            viewModel.onItemsListed(items + beyond)
            adapter.setItems(items, beyond)
        }
        viewModel.nextPageItems.value.observe(viewLifecycleOwner) { items ->
            page++
            hasMore = items.size >= viewModel.pageSize
            viewModel.onItemsListed(items)
            adapter.addItems(items)
            viewModel.isLoadingMore.value = false
        }
        viewModel.noItems.value.observe(viewLifecycleOwner) { showEmpty(it) }
        viewModel.isLoading.observe(viewLifecycleOwner) {
            if (it == false) {
                viewModel.browseListIsBusy = false
                binding.swipeRefresh.isRefreshing = false
            }
        }
        viewModel.favoriteChanged.observe(viewLifecycleOwner) { refreshFavorites() }
        // An error (no location, no network, ...) shows once in place of the list.
        viewModel.uiEvent.observe(viewLifecycleOwner) { event ->
            val state = event.value
            if (!event.flagged && state is ClickTarget) {
                event.flagged = true
                binding.locationErrorView.setError(state)
                binding.locationErrorView.visibility = View.VISIBLE
            }
        }
        (parentFragment as? BrowseFragment)?.let { browse ->
            viewLifecycleOwner.lifecycleScope.launch { FavoritesSyncLauncher(browse).start() }
        }
        getData()
    }

    /** With no items the filters name what to change when they narrow the list, else the place has none. */
    private fun showEmpty(empty: Boolean) {
        val binding = binding ?: return
        binding.emptyView.visibility = if (empty) View.VISIBLE else View.GONE
        val filtered = viewModel.filters.applied.isApplied
        binding.emptyTitle.setText(if (filtered) R.string.browse_list_error_no_results_filter_title else R.string.browse_list_error_no_results_location_title)
        binding.emptyMessage.setText(if (filtered) R.string.browse_list_error_no_results_filter_message else R.string.browse_list_error_no_results_location_message)
        binding.emptyActionBtn.visibility = if (filtered) View.VISIBLE else View.GONE
        binding.emptyActionBtn.setOnClickListener { (activity as? MainActivity)?.openLocationPicker() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Loads the first page for the current location and filters. */
    fun getData() {
        binding?.locationErrorView?.visibility = View.GONE
        viewModel.loadPage(1)
    }

    /** Rebinds the rows, so each shows its item's favourite mark as it is now. */
    fun refreshFavorites() = adapter.notifyItemRangeChanged(0, adapter.rowCount)
}
