/*
 * Shows the user's favorite items as a paged RecyclerView and switches between the list, an
 * animated empty state and an error view. Pages are requested through loadPage, which starts
 * FavoritesPageFetcher in the view model's scope. The fetcher writes its results into the
 * activity-scoped view model, and the LiveData observers registered in onViewCreated turn them
 * into UI changes. Paging state lives in the view model fields currentPage, loadingPage and
 * endReached, which loadPage, refresh and the fetcher all read and write. Views are reached
 * through binding, which exists only between onCreateView and onDestroyView.
 */
package app.ui.listeners

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.favorites.FragmentFavoritesViewModel
import com.app.tgtg.model.remote.item.response.Item
import com.google.android.gms.internal.measurement.observeValue
import app.databinding.FragmentFavoriteBinding
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import app.analytics.ImpressionContextType
import app.util2.DateFormats
import app.util2.ImpressionHelper
import app.util2.MapDestination
import app.state.ErrorState
import ld.ItemListEntry
import ld.ItemListEntryType
import uc.FavoritesForSaleListener
import x6.LottieLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.HashMap

/**
 * Favorites screen: a paginated list of the user's favorite items with an
 * empty state, a referral card and impression tracking.
 */
class FragmentFavorites :
    BaseFragment(),
    ItemChangedCallback {
    /**
     * Created in onViewCreated, because it needs the layout manager set there, and it calls
     * loadPage with the value it passes to its callback.
     */
    private lateinit var paginationListener: PaginationListener

    /**
     * Scoped to the activity, so the paging counters and LiveData outlive this view and are the
     * same instance FavoritesPageFetcher writes to.
     */
    val viewModel: FragmentFavoritesViewModel by activityViewModels()

    private val lazyHelper = lazyUserHelper(this)

    lateinit var impressionHelper: ImpressionHelper
    internal val listType = ImpressionContextType.FAVORITE_LIST
    val adapter = ItemAdapter(this, arrayListOf())
    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses in this class rely on
     * being called inside that window.
     */
    internal var binding: FragmentFavoriteBinding? = null
    /**
     * Lets the first emission of the user state pass without touching the referral card.
     */
    internal var isFirstLoad = true
    private var heartAnimation: LottieAnimationView? = null
    /**
     * Reset on every pause, so trackScreenView sends one screen event each time the screen comes
     * back.
     */
    private var impressionSent = false
    /**
     * Copied from MainActivity in onViewCreated and cleared after the first screen event, so only
     * that event carries the widget source.
     */
    private var fromWidget = false

    override val screen: MapDestination
        get() = MapDestination.FAVORITES

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentFavoriteBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the ?. calls in showError, showEmptyState and updateReferralCard do nothing,
        // while the !! calls would throw.
        binding = null
    }

    override fun onPause() {
        super.onPause()
        impressionSent = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The saved layout manager state holds the scroll position that onViewStateRestored puts
        // back.
        val layoutManagerState =
            binding?.favoritesRv?.layoutManager?.onSaveInstanceState()
        outState.putParcelable(BUNDLE_FAV_RECYCLER_LAYOUT, layoutManagerState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Disable change animations.
        (binding!!.favoritesRv.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false

        binding!!.favoritesRv.layoutManager =
            object : LinearLayoutManager(context) {
                override fun onLayoutChildren(
                    recycler: RecyclerView.Recycler,
                    state: RecyclerView.State,
                ) {
                    // With an empty adapter, the layout pass is skipped and the existing children
                    // are left as they are.
                    if (state.itemCount > 0) {
                        super.onLayoutChildren(recycler, state)
                    }
                }
            }
        paginationListener =
            PaginationListener(
                this,
                viewModel.pageSize,
                binding!!.favoritesRv.layoutManager!!,
            ) { loadPage(it) }
        binding!!.favoritesRv.addOnScrollListener(paginationListener)
        binding!!.favoritesRv.setHasFixedSize(true)
        binding!!.favoritesRv.adapter = adapter

        val mainActivity = requireActivity()

        // The flag is read once and cleared on the activity, so a later recreation of this view
        // does not count as opened from the widget.
        if (mainActivity is MainActivity) {
            fromWidget = mainActivity.fromWidget
            mainActivity.fromWidget = false
        }
        // Each LiveData gets its own FavoritesCallback, told apart by the number passed, and all
        // of them are tied to the view lifecycle, so they stop when the view is destroyed.
        with(viewModel) {
            favorites.observeValue(
                this@FragmentFavorites.viewLifecycleOwner,
                FavoritesCallback(this@FragmentFavorites, 1),
            )
            loading.observe(this@FragmentFavorites.viewLifecycleOwner, FavoritesCallback(this@FragmentFavorites, 2))
            emptyState.observeValue(this@FragmentFavorites.viewLifecycleOwner, FavoritesCallback(this@FragmentFavorites, 3))
            error.observe(this@FragmentFavorites.viewLifecycleOwner, FavoritesCallback(this@FragmentFavorites, 4))
            refreshing.observe(this@FragmentFavorites.viewLifecycleOwner, FavoritesCallback(this@FragmentFavorites, 5))
        }

        // Cancelled with the fragment's view lifecycle.
        this@FragmentFavorites.viewLifecycleOwner.lifecycleScope.launch {
            // After the first emission, a positive favorites count together with referral
            // information in the user settings shows the referral card.
            lazyHelper.value.state.collect { state ->
                if (!isFirstLoad && (state.favoritesCount ?: 0) > 0) {
                    val currentUser = viewModel.userRepository.getUserSettings()
                    currentUser.mobileUserReferral?.let {
                        updateReferralCard(true)
                    }
                }
                isFirstLoad = false
            }
        }

        binding!!.swipeRefresh.setOnRefreshListener { refresh() }

        // The first page loads as soon as the view is set up, not only after a pull to refresh.
        refresh()

        heartAnimation = binding!!.emptyFavorite.heartAnimation

        heartAnimation?.let { animationView ->
            LottieLoader.load(requireContext(), "favourite_heart_card.json").addListener { animationView.setComposition(it) }
        }

        val hostActivity = mainActivity as MainActivity
        // Runs the same referral check as the collector above, on its own coroutine in the view
        // lifecycle scope.
        viewLifecycleOwner.lifecycleScope.launch {
            lazyHelper.value.state.collect { state ->
                if (!isFirstLoad && (state.favoritesCount ?: 0) > 0) {
                    val currentUser =
                        viewModel.userRepository.getUserSettings()
                    currentUser.mobileUserReferral?.let {
                        updateReferralCard(true)
                    }
                }
                isFirstLoad = false
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Restores the scroll position saved in onSaveInstanceState.
        if (savedInstanceState != null) { // rotation or similar change
            val layoutManagerState =
                savedInstanceState.getParcelable<Parcelable>(BUNDLE_FAV_RECYCLER_LAYOUT)
            binding!!.favoritesRv.layoutManager?.onRestoreInstanceState(
                layoutManagerState,
            )
        }
    }

    fun loadPage(offset: Int) {
        with(viewModel) {
            // endReached stays true while a fetch runs, and FavoritesPageFetcher sets it back to
            // false when the fetch ends.
            endReached = true
            // Past the first page, a set loadingPage means no further page is requested, and
            // endReached is cleared at once.
            if (currentPage > 0 && loadingPage) {
                endReached = false
            } else {
                // Offset 0 means a fresh list, so the old entries are dropped before the request.
                if (offset == INITIAL_OFFSET) adapter.clear()
                loading.postValue(true)

                // The fetch runs on the IO dispatcher in the view model's scope, so it is not
                // cancelled when only this view is destroyed.
                this.viewModelScope.launch(Dispatchers.IO) {
                    FavoritesPageFetcher(this@with, offset).fetch()
                }
            }
        }
    }

    fun refresh() {
        with(binding!!) {
            favoritesRv.scrollToPosition(0)
            with(adapter) {
                this.entries!!.clear()
                notifyDataSetChanged()
            }
            with(viewModel) {
                // Paging starts over: currentPage is 0 when it is read into prevCount, so loadPage
                // receives INITIAL_OFFSET and clears the adapter, while currentPage becomes 1 for
                // the next page.
                currentPage = 0
                loadingPage = false
                endReached = false
                val prevCount = currentPage
                if (prevCount > prefetchDistance) {
                    loadingPage = true
                }
                currentPage = currentPage.plus(1)
                this@FragmentFavorites.loadPage(prevCount)
            }
        }
    }

    /** Starts the paging over from the first page. */
    fun resetPaging() {
        viewModel.currentPage = 0
        viewModel.endReached = false
    }

    fun showContent() {
        with(binding!!) {
            errorView.visibility = View.GONE
            tvTitle.visibility = View.VISIBLE
            favoritesRv.visibility = View.VISIBLE
            updateReferralCard(true)
        }
    }

    /** A row's item changed (its heart was tapped): the rows are drawn again. */
    fun onItemChanged(item: Item) {
        adapter.notifyDataSetChanged()
    }

    fun removeItem(item: Item) {
        with(adapter) {
            // Rows are matched by item id, so a changed copy of the same item is still removed.
            items?.removeAll {
                (it.item as? Item)?.information?.itemId == item.information.itemId
            }
            notifyDataSetChanged()
            // Rows of type ITEM_EXTRA_1 are not counted. If only those remain, the empty state is
            // shown, and the activity clears its favourites icon when it implements
            // FavoritesForSaleListener.
            if ((items?.filter { it.type != ItemListEntryType.ITEM_EXTRA_1 }?.size ?: 0) == 0) {
                showEmptyState()
                if (requireActivity() is FavoritesForSaleListener) {
                    (requireActivity() as FavoritesForSaleListener).updateFavouritesIcon(false)
                }
            }
        }
    }

    private fun updateReferralCard(shouldReload: Boolean) {
        binding?.let {
            viewModel.userRepository.getUserSettings().mobileUserReferral?.let { senderInformation ->
                if (senderInformation.userReferralUnusedCoupons > 0 && shouldReload) {
                    it.cvUserReferral.visibility = View.VISIBLE
                    // Days and hours until the share-by date are both computed from the same
                    // parsed UTC timestamp and passed to the card.
                    val days =
                        DateFormats.daysUntil(DateFormats.parseMillis(viewModel.userRepository.getUserSettings().mobileUserReferral?.userReferralShareByDateUtc), true).toInt()
                    val hours =
                        DateFormats.hoursUntil(DateFormats.parseMillis(viewModel.userRepository.getUserSettings().mobileUserReferral?.userReferralShareByDateUtc)).toInt()
                    it.cvUserReferral.updateView(days, hours)
                } else {
                    it.cvUserReferral.visibility = View.GONE
                }
            } ?: run {
                it.cvUserReferral.visibility = View.GONE
            }
        }
    }

    internal fun showEmptyState() {
        binding?.let {
            it.tvTitle.visibility = View.GONE
            it.favoritesRv.visibility = View.GONE
            it.errorView.visibility = View.GONE
            updateReferralCard(false)

            val content = it.emptyFavorite
            with(content) {
                emptyFavoriteContent.visibility = View.VISIBLE
                // Alpha starts at 0, so the content fades in over 500 ms, and the heart animation
                // plays only once the fade has ended.
                emptyFavoriteContent.alpha = 0f
                emptyFavoriteContent.visibility = View.VISIBLE
                emptyFavoriteContent
                    .animate()
                    .alpha(1f)
                    .setDuration(500)
                    .withEndAction {
                        heartAnimation?.playAnimation()
                    }.start()

                gotoDiscoverBtn.setOnClickListener(FavoritesCallback(this@FragmentFavorites, 6))
            }
        }
        // The screen event is recorded as a view of the empty state.
        trackScreenView(true)
    }

    internal fun trackScreenView(isEmptyState: Boolean) {
        // No further screen event is sent until onPause resets impressionSent.
        if (!impressionSent) {
            val extraParams = HashMap<AnalyticsParam, Any>()
            extraParams[AnalyticsParam.IS_EMPTY] = isEmptyState
            if (fromWidget) {
                extraParams[AnalyticsParam.SOURCE] = "Widget"
            }

            viewModel.eventTrackingManager.trackScreen(AnalyticsScreen.SCREEN_FAVORITES, extraParams)
            impressionSent = true
            fromWidget = false
        }
    }

    companion object {
        private const val INITIAL_OFFSET = 0
        private const val BUNDLE_FAV_RECYCLER_LAYOUT = "bundle_fav_recycler_layout"

        /**
         * Switches the screen to the error view for the given fragment; endReached is cleared and
         * the pull-to-refresh spinner is stopped, so the user can refresh again.
         */
        val showError = { fragment: FragmentFavorites, error: ErrorState ->
            fragment.viewModel.endReached = false
            fragment.binding?.let {
                it.swipeRefresh.isRefreshing = false
                it.tvTitle.visibility = View.GONE
                it.favoritesRv.visibility = View.GONE
                it.emptyFavorite.emptyFavoriteContent.visibility = View.GONE
                it.errorView.visibility = View.VISIBLE
                it.errorView.setError(error)
                fragment.updateReferralCard(false)
            }
        }

        /**
         * Collects the Item of each ItemListEntry row in the adapter and hands the list to
         * impressionHelper with the list's layout manager; impressionHelper is lateinit, so it
         * must be set before this runs.
         */
        val trackImpressions = { fragment: FragmentFavorites ->
            fragment.adapter.entries?.let { entries ->
                fragment.impressionHelper.trackImpressions(
                    entries.filterIsInstance<ItemListEntry>().map { (it).item as Item },
                    null,
                    layoutManager = fragment.binding!!.favoritesRv.layoutManager as LinearLayoutManager,
                    contextType = fragment.listType,
                    callback = FavoritesCallback(fragment, 0),
                )
            }
            Unit
        }
    }
}
