/*
 * Hosts the browse screen: a three-tab pager with a search-and-filter bar, a sort chevron, a
 * sold-out toggle and a location view, all backed by the activity-scoped FiltersViewModel and
 * BrowseViewModel. onViewCreated wires each control so that a change is written into the filters
 * view model and the visible page is then asked to reload. Search and cancel go through
 * scheduleRefresh, which updates the filter bar at once and delays the full reload by one second.
 * The other controls call reloadCurrentPage directly. Both methods choose their action by the type
 * of fragment the adapter returns for the current pager item.
 */
package app.browse

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.app.tgtg.activities.main.fragments.browse.ui.FragmentBrowseList
import app.browse.map.BrowseMapFragment
import browsepager.BrowsePagerAdapter
import com.app.tgtg.R
import com.app.tgtg.activities.filter.FiltersViewModel
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.databinding.BrowseViewBinding
import app.filters.FilterSelection
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.session.AppPreferences as AppSettings
import app.util2.MapDestination
import com.google.android.material.tabs.TabLayoutMediator

class BrowseFragment : BaseTabFragment() {

    override val browseViewModel: BrowseViewModel by activityViewModels()
    val filtersViewModel: FiltersViewModel by activityViewModels()
    /**
     * Page to open, read from the STARTPAGE argument in onCreate. getInt yields 0 when the key is
     * absent. A value other than 0 also keeps the sort and sold-out views hidden on every page.
     */
    var startPage = 0
    lateinit var viewPagerAdapter: BrowsePagerAdapter
    /**
     * Set only in onAttach when the host is a MainActivity. Any other host leaves it
     * uninitialized, so onViewCreated would throw on first use.
     */
    lateinit var mainActivity: MainActivity
    /**
     * Holds the last applied filters; onResume, resetFilters and scheduleRefresh refresh it.
     */
    var filter: FilterSelection? = null
    /** The applied filters, whose search text the search handler edits. */
    val searchFilter get() = filtersViewModel.filters.applied

    companion object {
        const val DEFAULT_PAGE = 0
    }

    override fun getDestination(): MapDestination {
        return MapDestination.BROWSE
    }

    private var _binding: BrowseViewBinding? = null
    /**
     * Throws if used before onCreateView assigns _binding or after onDestroyView clears it.
     */
    val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivity) mainActivity = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            startPage = it.getInt("STARTPAGE")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = BrowseViewBinding.inflate(inflater, container, false).apply {
        // Storing the binding before returning root is what makes binding usable from
        // onViewCreated onward.
        _binding = this
    }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any debounced reload still queued, since it would read binding after it is set to
        // null below and throw.
        debounceHandler.removeCallbacksAndMessages(null)
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        binding.locationView.onResume()

        filtersViewModel.filters.applied?.let {
            filter = it
        }
        // Jumps to the requested page without animation on every resume, so a page chosen earlier
        // is replaced by startPage.
        binding.browseListViewPager.setCurrentItem(startPage, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.requestFocus()

        with(binding.searchAndFilterView) {
            setFilterIconActivated(isFilterActive())
            val query = filtersViewModel.filters.applied.query
            // The prefill must run before the isFirstOpen flag is cleared further down; if that
            // reset moved above this line, the stored query would never be shown.
            if (filtersViewModel.filters.applied.isFirstOpen && query.isNotEmpty()) {
                searchBox.setText(query)
            }
            // The reload is scheduled only when filterWithQuery returns true, so other results
            // leave the current page as it is.
            setOnSearchListener { query ->
                if(filtersViewModel.filters.filterWithQuery(query)) {
                    scheduleRefresh()
                }
            }
            setOnFilterListener {
                reloadCurrentPage()
            }
            setOnCancelListener {
                if(filtersViewModel.filters.filterWithQuery("")) {
                    scheduleRefresh()
                }
            }
        }

        binding.sortByView.root.visibility = View.VISIBLE
        binding.sortByView.chevron.setOnClickListener {
            openSortByMenu(it)
        }
        // The toggle is inverted relative to the flag: checked means itemsAvailableOnly is false,
        // so sold-out items are included.
        binding.soldOutToggleLayout.soldOutToggle.setChecked(!(filtersViewModel.filters.applied.itemsAvailableOnly))
        binding.soldOutToggleLayout.soldOutToggle.setOnCheckedChangeListener { _, isChecked ->
            filtersViewModel.setItemsAvailableOnly(!isChecked)
            reloadCurrentPage()
        }

        // On the first opening the stored sort order is restored instead of the defaults
        if (filtersViewModel.filters.applied.isFirstOpen) {
            // The first open restores the saved sort option and clears the flag. Every later view
            // creation resets to the default filters instead.
            filtersViewModel.filters.sortOption = AppSettings.savedSortOption
            filtersViewModel.filters.applied.isFirstOpen = false
        } else {
            filtersViewModel.setDefaultFilters()
        }

        viewPagerAdapter = mainActivity.let { BrowsePagerAdapter(this, it) }
        with(binding.browseListViewPager) {
            adapter = viewPagerAdapter
            // With swiping off, pages change only through the tabs or setCurrentItem.
            isUserInputEnabled = false
        }
        TabLayoutMediator(binding.tabLayout, binding.browseListViewPager) { tab, pos ->
            when (pos) {
                0 -> {
                    tab.text = resources.getString(R.string.favorites)
                }
                1 -> {
                    tab.text = resources.getString(R.string.discover)
                }
                2 -> {
                    tab.text = resources.getString(R.string.discover_map)
                }
            }
        }.attach()
        binding.browseListViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                when (position) {
                    // Sort and sold-out views are shown only on page 1, and only when startPage is
                    // 0. For example, startPage 0 with page 1 selected shows both; startPage 1
                    // hides them on every page.
                    0, 2 -> {
                        setLocationViewVisible(false)
                        setSoldOutToggleVisible(false)
                    }
                    1 -> {
                        setLocationViewVisible(true)
                        setSoldOutToggleVisible(true)
                    }
                }
            }
        })

        val bannerObserver = Observer<Boolean> { reloadCurrentPage() }
        // LiveData delivers its current value when the observer becomes active, so this can
        // trigger a reload as soon as the view starts, as well as on each later change.
        mainActivity.bannerVisible.observe(viewLifecycleOwner, bannerObserver)

        binding.locationView.onResume()
        binding.locationView.setOnChangeLocation {
            // The callback array carries longitude at index 0 and latitude at index 1.
            filtersViewModel.setLongitude(it[0])
            filtersViewModel.setLatitude(it[1])
            reloadCurrentPage()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            browseViewModel.manualLocationFlow.collectLatest { manualLocation ->
                val isLocationManuallyChanged = (manualLocation != null)
                // collectLatest keeps only the newest value; a non-null manual location switches
                // off the network-provider display.
                binding.locationView.setProviderNetworkShowEnable(!isLocationManuallyChanged)
            }
        }

        // Every emission clears the search query regardless of the emitted value and shows the
        // search box.
        filtersViewModel.reserverModeEnable.observe(viewLifecycleOwner) {
            binding.searchAndFilterView.showSearchBox(true)
            if (filtersViewModel.filters.filterWithQuery("")) {
                scheduleRefresh()
            }
        }
    }

    // Restores the default filters and reloads the visible page
    fun resetFilters() {
        filtersViewModel.setFilterApplied(false)
        binding.searchAndFilterView.setFilterIconActivated(isFilterActive())
        binding.searchAndFilterView.showFilterActivatedDot(false, false)
        // The sort title is read before updateFilter replaces the applied selection below.
        binding.sortByView.tvSortType.setText(getString(filtersViewModel.filters.applied.sortType.sortTitle))
        filtersViewModel.updateFilter(FilterSelection(false))
        filtersViewModel.filters.applied?.let {
            filter = it
        }
        binding.searchAndFilterView.filterBox.setActivated(isFilterActive())
        if (filtersViewModel.filters.sortOption.isSelected()) {
            filtersViewModel.setSortApplied(true)
        }
        // CompoundButton fires its change listener only when the state actually changes. If it was
        // unchecked, that listener clears available-only and reloads before the reload below.
        binding.soldOutToggleLayout.soldOutToggle.setChecked(true)
        reloadCurrentPage()
    }

    private val debounceHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Debounces search changes: each call cancels the pending post and queues a new one. Three
     * keystrokes 300 ms apart yield one reload, 1000 ms after the last. The filter icon, dot, sort
     * title and a lighter page refresh (favorites or map items) run immediately on every call.
     */
    fun scheduleRefresh() {
        val refreshRunnable = Runnable {
            reloadCurrentPage()
        }

        with(debounceHandler) {
            // The null token removes every callback and message queued on this handler, and only
            // this class posts to it.
            removeCallbacksAndMessages(null)
            postDelayed(refreshRunnable, 1000) // Set debounce delay
        }

        filtersViewModel.filters.applied?.let {
            filter = it
        }
        with(binding.searchAndFilterView) {
            setFilterIconActivated(isFilterActive())
            showFilterActivatedDot(filtersViewModel.filters.applied.isApplied, false)
        }
        binding.sortByView.tvSortType.setText(getString(filtersViewModel.filters.applied.sortType.sortTitle))

        val currentItem = binding.browseListViewPager.currentItem
        if (viewPagerAdapter.getFragment(currentItem) is FragmentBrowseList) {
            (viewPagerAdapter.getFragment(currentItem) as FragmentBrowseList).refreshFavorites()
        } else if (viewPagerAdapter.getFragment(currentItem) is BrowseMapFragment) {
            (viewPagerAdapter.getFragment(currentItem) as BrowseMapFragment).fetchMapItems()
        }
    }

    /** Sees each touch on the main screen first; the tab shows no bottom sheet of its own, so it takes none. */
    fun handleTouchScreenWhenBottomSheetVisible(event: MotionEvent) = false

    fun isFilterActive(): Boolean {
        return filtersViewModel.filters.applied.isApplied
    }

    /**
     * Refreshes the location view and then starts a full fetch on the visible page. It marks the
     * matching busy flag in BrowseViewModel; a page of neither type is left untouched.
     */
    fun reloadCurrentPage() {
        binding.locationView.onResume()

        val currentItem = binding.browseListViewPager.currentItem
        if (viewPagerAdapter.getFragment(currentItem) is FragmentBrowseList) {
            (viewPagerAdapter.getFragment(currentItem) as FragmentBrowseList).getData()
            browseViewModel.browseListIsBusy = true
        } else if (viewPagerAdapter.getFragment(currentItem) is BrowseMapFragment) {
            (viewPagerAdapter.getFragment(currentItem) as BrowseMapFragment).fetchMapItems()
            browseViewModel.browseMapIsBusy = true
        }
    }

    private fun setLocationViewVisible(visible: Boolean) {
        // Despite the method name, this toggles the sort-by view.
        binding.sortByView.root.visibility = if (startPage == 0 && visible) View.VISIBLE else View.GONE
    }

    private fun setSoldOutToggleVisible(visible: Boolean) {
        binding.soldOutToggleLayout.root.visibility = if (startPage == 0 && visible) View.VISIBLE else View.GONE
    }
}
