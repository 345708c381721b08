/*
 * Shows browse results on a map with a horizontal, snapping card list below it, and keeps both in
 * step with an activity-scoped view model. onCreateView builds the map view and a translucent
 * loading overlay. onViewCreated requests the map asynchronously; its callback assigns the map and
 * cluster adapters and completes mapReady, which coroutines await before centring or fetching. A
 * resume either reuses the cached items or looks up the device location, centres the camera around
 * a search circle and calls fetchMapItems, which clears markers and cards and asks the view model
 * to search around startPosition. Observed item lists refill the cached list, the clusters and the
 * cards, and observed errors switch the error panel through showError.
 */
package app.browse.map

import ad.BrowseError
import app.state.NetworkError
import ad.NoLocationSelected
import ad.NoResultsForFilter
import ad.NoResultsForLocation
import ad.UndefinedError
import android.graphics.Point
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import b9.BaseFragment
import com.app.tgtg.R
import com.app.tgtg.activities.filter.FiltersViewModel
import com.app.tgtg.activities.main.MainActivity
import com.app.tgtg.activities.main.fragments.browse.map.BrowseMapOverlay
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel
import com.app.tgtg.model.remote.item.LatLngInfo
import com.app.tgtg.model.remote.item.response.Item
import com.google.android.gms.internal.measurement.ViewHelpers
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import app.analytics.AnalyticsParam
import app.analytics.AnalyticsScreen
import app.di.NavigationHelper
import app.obnedor.ui.LoadingPopup
import config.RegionConfig
import i9.CameraUpdateInfo
import i9.CoordinateBounds
import app.databinding.BrowseMapBinding
import app.util.holder.EventObserver
import app.util2.AnimatorCallbacks
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.session.AppPreferences as AppSettings
import location.LocationService
import po.moveCamera
import u9.MapItemAdapter
import v1.MapViewFactory
import vc.MapViewAdapter
import w9.HorizontalSpacingDecoration
import wc.Coordinates
import wc.MapAdapter
import xa.StorePreviewFragment
import xc.ClusterManagerAdapter
import y9.MapItemListener
import yc.MarkerManager
import app.shared.util.ViewFocusUtils

/**
 * Passed as this to MapItemAdapter and ClusterManagerAdapter; the MapItemListener overrides near
 * the end send item clicks to the detail screen or the store preview, and sub-item expansion to
 * the list height. It is also its own coroutine scope.
 */
class BrowseMapFragment : BaseFragment(3), CoroutineScope, MapItemListener {

    /**
     * Assigned in onCreateView; the non-null getter below throws if it is read before then.
     */
    private var _binding: BrowseMapBinding? = null
    private val binding: BrowseMapBinding
        get() = _binding!!

    private lateinit var mapView: MapView
    private lateinit var mapViewAdapter: MapViewAdapter
    lateinit var mapAdapter: MapAdapter
    private lateinit var clusterManagerAdapter: ClusterManagerAdapter
    private lateinit var adapter: MapItemAdapter
    /**
     * Created in the map-ready callback and null until then, which is why onDestroy uses a safe
     * call.
     */
    private var markerManager: MarkerManager? = null
    private var overlay: BrowseMapOverlay? = null

    private val viewModel: BrowseViewModel by activityViewModels()
    private val filtersViewModel: FiltersViewModel by activityViewModels()

    /**
     * The fragment's own copy of the last item list from viewModel.mapItems. fetchMapItems empties
     * it, and it is copied with ArrayList(items) before each hand-off to the card adapter, so the
     * adapter never holds this list.
     */
    private val items = ArrayList<Item>()

    private var lastError: BrowseError? = null
    private var isListShown = false
    /**
     * Height of the card list, measured after the next layout whenever the observer refills it;
     * updateListHeight uses it when a card collapses.
     */
    private var listBaseHeight = 0
    private var currentRadius = 1.0f
    private val loadingPopup by lazy { LoadingPopup(requireActivity()) }
    private val mapViewFactory = MapViewFactory()
    private val userLocationOffset = ViewFocusUtils.dpToPx(80)
    /** The device's location the map last started from, and a place picked to return the camera to. */
    val userLocation: Coordinates? get() = startPosition
    var cameraTarget: Coordinates? = null

    /** Centres the map on [location] (the location button). */
    fun moveToLocation(location: Coordinates) = centerMap(location, false)
    /**
     * Filled from getLastKnownLocation in onResume and onLocationPermissionGranted. The
     * back-to-marker button centres on it, and fetchMapItems searches around it; a null value is
     * searched as 0.0, 0.0.
     */
    private var startPosition: Coordinates? = null
    private val toStartLocation: Location
        get() = Location("StartLoc").apply {
            latitude = startPosition?.latitude ?: 0.0
            longitude = startPosition?.longitude ?: 0.0
        }

    /**
     * Parent of every coroutine launched here; onDestroy cancels it, which also ends launches
     * still suspended on mapReady.
     */
    private val job = Job()
    /** Completed once the map is ready and mapAdapter and clusterManagerAdapter are assigned. */
    private val mapReady = CompletableDeferred<Unit>()

    private val mapType = GoogleMap.MAP_TYPE_NORMAL
    private var isMapLoaded = false
    private var isFetching = false
    private var loadingOverlay: FrameLayout? = null
    /**
     * Id of the current search circle. Both places that draw a circle remove this one first, so
     * only one search circle stays on the map.
     */
    private var circleId: String? = null
    private var isErrorShown = false
    /**
     * Null until selectMapCenter copies the overlay radius, or until fetchMapItems,
     * updateRadiusCircle or centerMap fill in ViewFocusUtils.getDefaultRadius().
     */
    private var searchRadiusKm: Double? = null
    /**
     * Set only by selectMapCenter, from the screen corners of the map at that moment; centerMap
     * reads it when fitVisibleBounds is true.
     */
    private var visibleBounds: CoordinateBounds? = null

    private val loadingObserver = Observer<Boolean> { updateLoading(it) }
    /**
     * A true value shows the no-location error; a false value does nothing.
     */
    private val noLocationObserver = EventObserver<Boolean> { isMissing ->
        if (isMissing) showError(NoLocationSelected)
    }
    /**
     * Replaces the cached list wholesale, then adds the items to the cluster manager and
     * re-clusters. Old markers are removed in fetchMapItems, not here. Passing true to updateList
     * also re-measures listBaseHeight.
     */
    private val itemsObserver = Observer<ArrayList<Item>> { newItems ->
        items.clear()
        items.addAll(newItems)
        clusterManagerAdapter.addItems(newItems)
        clusterManagerAdapter.clusterManager.cluster()
        updateList(items, true)
    }
    private val errorObserver = Observer<BrowseError> { showError(it) }

    /**
     * Every launch here runs on the main thread under the single [job].
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * The loading overlay is added after the inflated children, full size, so it covers them. It
     * stays null if there is no activity. The map view comes from the factory and goes into
     * browseMapViewContainer.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, extra: Bundle?): View {
        val view = inflater.inflate(R.layout.browse_map, parent, false)
        _binding = BrowseMapBinding.bind(view)
        loadingOverlay = activity?.let { FrameLayout(it) }
        loadingOverlay?.setBackgroundColor(
            ResourcesCompat.getColor(resources, R.color.color_transparent_white_70, null)
        )
        (binding.root as ViewGroup).addView(
            loadingOverlay,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        mapViewAdapter = mapViewFactory.create(requireContext())
        mapView = mapViewAdapter.mapView
        binding.browseMapViewContainer.addView(mapView)
        overlay = binding.browseOverlay
        return binding.root
    }

    /**
     * The isInitialized checks are needed because mapViewAdapter is assigned only in onCreateView,
     * and mapAdapter only once the async map callback has run.
     */
    override fun onDestroy() {
        loadingPopup.hide()
        if (::mapViewAdapter.isInitialized) {
            mapViewAdapter.onDestroy()
        }
        markerManager?.onDestroy()
        if (::mapAdapter.isInitialized) {
            mapAdapter.clear()
        }
        job.cancel()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapViewAdapter.onLowMemory()
    }

    /**
     * The MapView relies on host lifecycle calls being forwarded; pause, resume, low memory,
     * destroy, create (in onViewCreated) and instance-state saving each pass through
     * mapViewAdapter.
     */
    override fun onPause() {
        super.onPause()
        mapViewAdapter.onPause()
    }

    override fun onResume() {
        super.onResume()
        // While hidden, the resume only schedules showItemList after 200 ms and returns. It skips
        // the map's onResume, the analytics and any fetch.
        if (!isVisible) {
            Handler().postDelayed({ showItemList() }, 200L)
            return
        }
        mapViewAdapter.onResume()
        trackFilters()
        viewModel.trackScreen(AnalyticsScreen.BRAZE_MAP_SCREEN_SHOWN)
        overlay?.setVisible(true)
        // The stored selection is compared with a fixed marker string. selectMapCenter writes
        // "Selected location", and this value means nothing is chosen.
        if (AppSettings.getSelectedLocation() == "No selected location") {
            showError(NoLocationSelected)
            return
        }
        if (!viewModel.shouldRefresh() && !viewModel.isMapRefreshNeeded) {
            // With cached items the location prompt is hidden and the cards are resubmitted. With
            // an empty cache only the loading overlay is hidden. Nothing is fetched in this
            // branch.
            if (ViewHelpers.hasItems(items)) {
                binding.locationLayout.visibility = View.GONE
                showItemList()
                adapter.submitItems(ArrayList(items))
            } else if (items.isEmpty()) {
                loadingOverlay?.visibility = View.GONE
            }
        } else {
            // Cleared here, so a later resume takes the cached branch unless shouldRefresh() still
            // reports true.
            viewModel.isMapRefreshNeeded = false
            launch {
                val location = getLastKnownLocation()
                startPosition = location
                // The location lookup runs while the map may still be loading. centerMap and
                // fetchMapItems use the lateinit adapters that the map callback assigns, so they
                // have to wait until it completes.
                mapReady.await()
                centerMap(location, false)
                fetchMapItems()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mapViewAdapter.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, extra: Bundle?) {
        super.onViewCreated(view, extra)

        // mapViewAdapter.onCreate must get the saved state before getMapAsync. The observers are
        // tied to viewLifecycleOwner, so they stop with the view.
        mapViewAdapter.onCreate(extra)
        // The callback assigns mapAdapter, markerManager and clusterManagerAdapter before
        // completing mapReady, so every coroutine resumed by the completion sees all three set.
        mapViewAdapter.getMapAsync { readyAdapter ->
            mapAdapter = readyAdapter
            markerManager = MarkerManager(requireContext())
            clusterManagerAdapter = ClusterManagerAdapter(readyAdapter, markerManager!!, this)
            mapReady.complete(Unit)
        }
        viewModel.loading.observe(viewLifecycleOwner, loadingObserver)
        viewModel.noLocation.observe(viewLifecycleOwner, noLocationObserver)
        viewModel.mapItems.observe(viewLifecycleOwner, itemsObserver)
        viewModel.mapError.observe(viewLifecycleOwner, errorObserver)
        mapView.visibility = View.VISIBLE
        overlay?.visibility = View.VISIBLE

        adapter = MapItemAdapter(this)
        binding.itemList.adapter = adapter
        // A horizontal manager with a PagerSnapHelper settles the list on one card at a time.
        // ItemListScrollListener receives the same manager and this fragment.
        val manager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.itemList.addItemDecoration(HorizontalSpacingDecoration(requireContext()))
        binding.itemList.layoutManager = manager
        PagerSnapHelper().attachToRecyclerView(binding.itemList)
        binding.itemList.addOnScrollListener(ItemListScrollListener(manager, this))
        // If startPosition is null or has a zero coordinate, centerMap falls back to the user's
        // stored bounds instead.
        binding.backToMarkerBtn.setOnClickListener { centerMap(startPosition, false) }
        ViewHelpers.onClick(binding.useLocationBtn) { selectMapCenter() }
    }

    /**
     * Has four outcomes: not attached gives 0.0, 0.0; a fix gives its coordinates; no fix gives
     * null; any exception gives 0.0, 0.0. centerMap rejects null and any zero latitude or
     * longitude, so every outcome except a real fix ends in the user-bounds branch.
     */
    private suspend fun getLastKnownLocation(): Coordinates? {
        if (!isAdded) {
            val info = LatLngInfo(0.0, 0.0)
            return Coordinates(info.latitude, info.longitude)
        }
        return try {
            val info = LocationService(requireContext()).awaitLocation()
            if (info != null) Coordinates(info.latitude, info.longitude) else null
        } catch (e: Throwable) {
            val info = LatLngInfo(0.0, 0.0)
            Coordinates(info.latitude, info.longitude)
        }
    }

    /**
     * Saves the map centre as the chosen location, and persists the radius and the visible bounds
     * for later resumes. It sets the change flags but starts no fetch itself.
     */
    private fun selectMapCenter() {
        LocationService(requireContext()).saveLocation(mapAdapter.getCenter())
        val width = mapView.width
        val height = mapView.height
        val topLeft = mapAdapter.fromScreenLocation(Point(0, 0))
        val bottomRight = mapAdapter.fromScreenLocation(Point(width, height))
        // The builder takes the minimum and maximum of both corners, so southwest and northeast
        // are right whichever corner is which. For example, a top-left latitude of 55.7 and a
        // bottom-right latitude of 55.6 give southwest latitude 55.6.
        val bounds = LatLngBounds.Builder()
            .include(LatLng(topLeft.latitude, topLeft.longitude))
            .include(LatLng(bottomRight.latitude, bottomRight.longitude))
            .build()
        visibleBounds = CoordinateBounds(ViewHelpers.toCoordinates(bounds.southwest), ViewHelpers.toCoordinates(bounds.northeast))
        val location = mapAdapter.getCenterLocation()
        AppSettings.setLocation(location.latitude, location.longitude)
        AppSettings.setSelectedLocation("Selected location")
        overlay?.let { AppSettings.setSelectedRadius(it.currentRadius) }
        visibleBounds?.let { AppSettings.setMapBounds(it) }
        searchRadiusKm = overlay?.currentRadius
        viewModel.isMapLocationChanged = true
        MainActivity.isLocationChanged = true
        updateLoading(true)
        viewModel.loading.value = false
    }

    /**
     * Empties the markers and cards before the request, so nothing from the previous search stays
     * shown. Results come back through itemsObserver, and failures through errorObserver.
     */
    fun fetchMapItems() {
        isFetching = true
        if (searchRadiusKm == null) {
            searchRadiusKm = ViewFocusUtils.getDefaultRadius()
        }
        clusterManagerAdapter.clearItems()
        clusterManagerAdapter.clusterManager.cluster()
        items.clear()
        // Passing false leaves listBaseHeight alone, so the height of an empty list is never
        // recorded.
        updateList(items, false)
        val start = startPosition
        // A null startPosition is sent as 0.0, 0.0.
        val location = LatLngInfo(start?.latitude ?: 0.0, start?.longitude ?: 0.0)
        // The non-null assertion holds because searchRadiusKm is set above when missing.
        viewModel.searchMapItems(location, searchRadiusKm!!)
    }

    /**
     * Scrolls back to the first card on every update. When clearExisting is true, the height after
     * the next layout becomes listBaseHeight.
     */
    private fun updateList(newItems: ArrayList<Item>, clearExisting: Boolean) {
        showItemList()
        adapter.submitItems(ArrayList(newItems))
        binding.itemList.scrollToPosition(0)
        if (clearExisting) {
            binding.itemList.doOnNextLayout {
                listBaseHeight = binding.itemList.height
            }
        }
    }

    /**
     * Used by centerMap only at the maximum radius. It replaces the circle, then animates to the
     * centre at the zoom that fits the circle, handing fetchMapItems and a loading hide to
     * animateTo as its two callbacks. The isAdded check guards requireContext.
     */
    private fun updateRadiusCircle(center: Coordinates?) {
        if (!isAdded) return
        if (center != null && center.latitude != 0.0 && center.longitude != 0.0) {
            if (searchRadiusKm == null) {
                searchRadiusKm = ViewFocusUtils.getDefaultRadius()
            }
            circleId?.let { mapAdapter.removeCircle(it) }
            // radius is kept in kilometres, the circle takes metres
            val radiusMeters = searchRadiusKm!! * 1000
            val newCircleId = mapAdapter.addCircle(
                center,
                radiusMeters,
                ContextCompat.getColor(requireContext(), android.R.color.transparent)
            )
            circleId = newCircleId
            mapAdapter.animateTo(
                Coordinates(center.latitude, center.longitude),
                mapAdapter.getZoomForCircle(newCircleId!!),
                { fetchMapItems() },
                { updateLoading(false) }
            )
        }
    }

    /**
     * Tries the cases in order. An invalid centre shows the user's stored bounds. The maximum
     * radius goes to updateRadiusCircle. Otherwise the circle is redrawn, and the camera moves to
     * visibleBounds if asked, else to the saved bounds when a location was picked, else to the
     * centre zoomed to fit the circle.
     */
    private fun centerMap(center: Coordinates?, fitVisibleBounds: Boolean) {
        if (!isAdded) return
        val widthPixels = resources.displayMetrics.widthPixels
        val heightPixels = resources.displayMetrics.heightPixels
        if (center != null && center.latitude != 0.0 && center.longitude != 0.0) {
            if (searchRadiusKm == null) {
                searchRadiusKm = ViewFocusUtils.getDefaultRadius()
            }
            // searchRadiusKm is a radius in kilometres. For example, 5.0 gives a 5000 m circle.
            val radiusMeters = searchRadiusKm!! * 1000
            // The maximum is 20 miles converted to km under imperial units, otherwise 30 km.
            // Doubles are compared exactly, so 30.0 matches and 29.9 does not.
            val maxRadius = if (RegionConfig.useImperialUnits) ViewHelpers.milesToKm(20.0) else 30.0
            if (searchRadiusKm == maxRadius) {
                updateRadiusCircle(Coordinates(center.latitude, center.longitude))
                return
            }
            circleId?.let { mapAdapter.removeCircle(it) }
            circleId = mapAdapter.addCircle(
                center,
                radiusMeters,
                ContextCompat.getColor(requireContext(), android.R.color.transparent)
            )
            if (fitVisibleBounds) {
                // If visibleBounds is still null the camera stays put, but the method still
                // returns.
                visibleBounds?.let {
                    mapAdapter.moveCamera(CameraUpdateInfo(bounds = it, width = widthPixels, height = heightPixels))
                }
                return
            }
            // saved map bounds are stored as raw double bits
            val northEastLat = Double.fromBits(
                AppSettings.prefs()
                    .getLong("${AppSettings.currentUserId}_browseMapNorthEastLat", 0.0.toBits())
            )
            val northEastLng = Double.fromBits(
                AppSettings.prefs()
                    .getLong("${AppSettings.currentUserId}_browseMapNorthEastLng", 0.0.toBits())
            )
            val southWestLat = Double.fromBits(
                AppSettings.prefs()
                    .getLong("${AppSettings.currentUserId}_browseMapSouthWestLat", 0.0.toBits())
            )
            val southWestLng = Double.fromBits(
                AppSettings.prefs()
                    .getLong("${AppSettings.currentUserId}_browseMapSouthWestLng", 0.0.toBits())
            )
            val northEast = LatLngInfo(northEastLat, northEastLng)
            val southWest = LatLngInfo(southWestLat, southWestLng)
            val savedBounds = LatLngBounds.Builder()
                .include(ViewHelpers.toLatLng(southWest))
                .include(ViewHelpers.toLatLng(northEast))
                .build()
            val userBounds = CoordinateBounds(ViewHelpers.toCoordinates(savedBounds.southwest), ViewHelpers.toCoordinates(savedBounds.northeast))
            // When nothing was saved, all four values are 0.0 and the bounds shrink to the point
            // 0, 0, which contains 0, 0, so this branch is skipped. Saved bounds that span the
            // equator and the prime meridian are skipped the same way.
            if (!userBounds.contains(Coordinates(0.0, 0.0)) &&
                AppSettings.getSelectedLocation().equals("Selected location", ignoreCase = true)
            ) {
                mapAdapter.moveCamera(CameraUpdateInfo(bounds = userBounds, width = widthPixels, height = heightPixels))
                return
            }
            // The fallback keeps the centre and uses the zoom that fits the freshly drawn circle.
            val update = CameraUpdateInfo(LatLngInfo(center.latitude, center.longitude))
            val zoom = mapAdapter.getZoomForCircle(circleId!!)
            mapAdapter.moveCamera(update, zoom)
            return
        }
        // Reached for a null centre or a zero latitude or longitude.
        val userBounds = viewModel.userManager.getUserData().parseUserBounds()
        mapAdapter.showBounds(userBounds, widthPixels, heightPixels)
    }

    /**
     * Cross-fades from the error panel to the location prompt. The error fades out over 250 ms and
     * is then gone. The prompt becomes visible and fades in after a 250 ms delay, so the two fades
     * run back to back.
     */
    private fun showLocationLayout() {
        val fadeOut = binding.errorView.animate().alpha(0F).setDuration(250L)
        val fadeOutCallbacks = AnimatorCallbacks()
        fadeOutCallbacks.onEnd = { binding.errorView.visibility = View.GONE }
        fadeOut.setListener(fadeOutCallbacks)
        isErrorShown = false
        val fadeIn = binding.locationLayout.animate().alpha(1F).setDuration(250L)
        val fadeInCallbacks = AnimatorCallbacks()
        fadeInCallbacks.onStart = { binding.locationLayout.visibility = View.VISIBLE }
        fadeIn.setListener(fadeInCallbacks).setStartDelay(250L)
    }

    /**
     * Expanding lets the list wrap its content. Collapsing restores listBaseHeight plus spacing_8.
     * While listBaseHeight is still 0, the collapsed height is only that spacing.
     */
    private fun updateListHeight(isIncreaseRadius: Boolean) {
        val itemList = binding.itemList
        val layoutParams = binding.itemList.layoutParams
        if (isIncreaseRadius) {
            layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            itemList.layoutParams = layoutParams
        } else {
            layoutParams.height = listBaseHeight + resources.getDimension(R.dimen.spacing_8).toInt()
            itemList.layoutParams = layoutParams
        }
    }

    /**
     * The change is made inside a coroutine on the main dispatcher. Once job is cancelled, the
     * launched coroutine never runs its body, so the overlay is left as it was.
     */
    private fun updateLoading(show: Boolean) {
        launch {
            loadingOverlay?.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    private fun showItemList() {
        with(binding) {
            itemList.alpha = 1F
            itemList.visibility = View.VISIBLE
        }
        // Also clears the view model's loading flag, which through loadingObserver hides the
        // overlay.
        viewModel.loading.value = false
    }

    /**
     * The message and the action are shown first; each branch sets the texts and the action for
     * its error and may hide one of them. The shared fade-in and state updates below always run.
     */
    private fun showError(error: BrowseError) {
        binding.errorMessage.visibility = View.VISIBLE
        binding.errorActionBtn.visibility = View.VISIBLE
        when (error) {
            is UndefinedError -> {
                binding.errorTitle.setText(R.string.generic_err_undefined_error)
                binding.errorMessage.visibility = View.GONE
                binding.errorActionBtn.setText(R.string.browse_list_no_internet_action_text)
                // Retrying calls fetchMapItems, the same path a resume takes, with the current
                // startPosition and radius.
                ViewHelpers.onClick(binding.errorActionBtn) { fetchMapItems() }
            }
            is NetworkError -> {
                binding.errorTitle.setText(R.string.browse_list_no_internet_title)
                binding.errorMessage.setText(R.string.browse_list_no_internet_message)
                binding.errorActionBtn.setText(R.string.browse_list_no_internet_action_text)
                ViewHelpers.onClick(binding.errorActionBtn) { fetchMapItems() }
            }
            is NoResultsForFilter -> {
                binding.errorTitle.setText(R.string.browse_list_error_no_results_filter_title)
                binding.errorMessage.setText(R.string.browse_list_error_no_results_filter_message)
                binding.errorActionBtn.visibility = View.VISIBLE
                binding.errorActionBtn.setText(R.string.browse_list_error_no_results_filter_action_text)
                // Sends the user back to the location prompt rather than retrying.
                ViewHelpers.onClick(binding.errorActionBtn) { showLocationLayout() }
            }
            is NoResultsForLocation -> {
                binding.errorTitle.setText(R.string.browse_list_error_no_results_location_title)
                binding.errorMessage.setText(R.string.browse_list_error_no_results_location_message)
                binding.errorActionBtn.visibility = View.GONE
            }
            is NoLocationSelected -> {
                binding.errorTitle.setText(R.string.browse_list_error_no_location_selected_title)
                binding.errorMessage.setText(R.string.browse_list_error_no_location_selected_message)
                binding.errorActionBtn.setText(R.string.browse_list_error_no_location_selected_action_text)
                ViewHelpers.onClick(binding.errorActionBtn) { showLocationLayout() }
            }
        }
        // The error panel fades in over 250 ms while the location prompt is hidden at once, with
        // no animation.
        val fadeIn = binding.errorView.animate().alpha(1F).setDuration(250L)
        val callbacks = AnimatorCallbacks()
        callbacks.onStart = { binding.errorView.visibility = View.VISIBLE }
        fadeIn.setListener(callbacks)
        binding.locationLayout.visibility = View.GONE
        isErrorShown = true
        lastError = error
    }

    fun openItemDetail(item: Item) {
        val activity = requireActivity()
        val itemId = item.information.itemId
        // Opens the detail for the item's id, tagging the map as the context and the browse map
        // screen as the source.
        NavigationHelper.openItem(activity, itemId, null, "MAP", source = "Screen_Browse_Map")
    }

    override fun onItemClicked(item: Item) = openItemDetail(item)

    /**
     * Items that stand for several entries open the store preview rather than one item's detail.
     */
    override fun onMultipleItemsClicked(item: Item) = showStorePreview(item)

    override fun onSubItemExpanded(expanded: Boolean) = updateListHeight(expanded)

    /** With the permission just granted, the map centres on the device's location and searches around it. */
    fun onLocationPermissionGranted() {
        // Repeats the refresh path of onResume, location first, then waiting for the map, then
        // centring and fetching, without touching isMapRefreshNeeded.
        launch {
            startPosition = getLastKnownLocation()
            mapReady.await()
            centerMap(startPosition, false)
            fetchMapItems()
        }
    }

    fun showStorePreview(item: Item) {
        val fragment = StorePreviewFragment().apply {
            // item.store may be null, in which case storeId goes into the bundle as null.
            arguments = bundleOf(
                "storeId" to item.store?.storeId,
                "openedFrom" to "Screen_Browse_Map"
            )
        }
        fragment.show(parentFragmentManager, "StorePreviewFragment")
    }

    /**
     * Reports the applied filters with the map screen. HAS_SEARCH is true only for a non-empty
     * query.
     */
    private fun trackFilters() {
        val filters = filtersViewModel.filters.applied
        viewModel.trackFilters(
            AnalyticsScreen.SCREEN_MAP,
            mapOf(
                AnalyticsParam.HAS_SEARCH to filters.query.isNotEmpty(),
                AnalyticsParam.HAS_TIME_FILTER to false, // the filters offer no pickup-time choice
                AnalyticsParam.SELECTED_CATEGORY to filters.itemCategories,
                AnalyticsParam.HIDE_SOLD_OUT to filters.itemsAvailableOnly,
                AnalyticsParam.SELECTED_DIET_TYPE to filters.dietCategories
            )
        )
    }
}
