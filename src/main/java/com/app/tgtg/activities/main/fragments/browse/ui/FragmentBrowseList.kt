package com.app.tgtg.activities.main.fragments.browse.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.state.ClickTarget
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.databinding.BrowseListBinding

/** The browse tab's list page: the items around the selected location that pass the applied filters. */
class FragmentBrowseList : Fragment() {
    var binding: BrowseListBinding? = null
    val adapter = BrowseListAdapter()
    private val viewModel: BrowseViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BrowseListBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        binding.itemsList.layoutManager = LinearLayoutManager(requireContext())
        binding.itemsList.adapter = adapter
        viewModel.items.value.observe(viewLifecycleOwner) { adapter.setItems(it) }
        viewModel.isLoading.observe(viewLifecycleOwner) { if (it == false) viewModel.browseListIsBusy = false }
        // An error (no location, no network, ...) shows once in place of the list.
        viewModel.uiEvent.observe(viewLifecycleOwner) { event ->
            val state = event.value
            if (!event.flagged && state is ClickTarget) {
                event.flagged = true
                binding.locationErrorView.setError(state)
                binding.locationErrorView.visibility = View.VISIBLE
            }
        }
        getData()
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
