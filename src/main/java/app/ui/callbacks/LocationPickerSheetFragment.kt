package app.ui.callbacks

import android.animation.ValueAnimator
import android.widget.ArrayAdapter
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import app.databinding.LocationPickerSheetBinding
import app.callbacks.ActionCallback
import app.session.AppPreferences
import i9.CameraUpdateInfo
import wc.MapAdapter
import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.LocationPickerFragment
import com.app.tgtg.activities.locationpicker.LocationPickerViewModel
import com.app.tgtg.model.remote.mapService.response.Place
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.slider.Slider
import kotlin.math.cos
import kotlin.math.log2
import toolbar.ToolbarController

/**
 * The location picker's view: the map with its fixed pin and radius circle, and the search sheet below
 * (an address search with its results, the radius slider, "choose" and "use my location").
 */
class LocationPickerSheetFragment(val viewFragment: LocationPickerFragment) : CoordinatorLayout(viewFragment.requireContext()), ToolbarController {
    override val activity get() = viewFragment.requireActivity()
    val binding: LocationPickerSheetBinding
    val mapView = MapView(context)
    var googleMap: GoogleMap? = null
        private set
    var searchAdapter: ArrayAdapter<String>? = null
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /** Set until the sheet's peek height has been fitted to its buttons. */
    var adjustSheetOnLayout = true
    var isKeyboardShowing = false
    /** The ready map, once it is ready; [isMapReady] is set once it shows. */
    var mapAdapter: MapAdapter? = null
    var isMapReady = false
    /** Set once the search's text watchers are added. */
    var textWatchersAdded = false
    private var places = emptyList<Place>()
    private var typedByUser = true
    private var bottomInset = -1
    private val clearIcon = ContextCompat.getDrawable(context, R.drawable.ic_filters_close)

    /** Where the pin belongs: the middle of the map above the peeking sheet. */
    val markerY get() = (height - (bottomSheetBehavior?.peekHeight?.coerceAtLeast(0) ?: 0)) / 2f - binding.pinImage.height

    /** The radius chosen on the slider, in km. */
    val radius get() = binding.search.distanceSlider.value.toDouble()

    init {
        inflate(context, R.layout.location_picker, this)
        binding = LocationPickerSheetBinding.bind(this)
        binding.mapContainer.addView(mapView)
        bottomSheetBehavior = BottomSheetBehavior<android.view.View>().also {
            (binding.sheet.layoutParams as LayoutParams).behavior = it
        }
        val search = binding.search
        search.searchInput.setOnTouchListener(ClearButtonTouchListener(search, this))
        search.searchInput.doAfterTextChanged { text ->
            search.searchInput.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon.takeIf { !text.isNullOrEmpty() }, null)
        }
        searchAdapter = ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, ArrayList()).also { search.resultsList.adapter = it }
        search.distanceSlider.value = AppPreferences.getSelectedRadius().toInt().coerceIn(1, 30).toFloat()
        search.distanceText.text = formatDistance(radius.toInt())
        search.distanceSlider.addOnChangeListener(SliderValueListener(this))
        search.distanceSlider.addOnChangeListener { _, value, _ -> showRadius(value.toDouble()) }
        search.distanceSlider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) = binding.overlay.setChangingDistance(true)
            override fun onStopTrackingTouch(slider: Slider) = binding.overlay.setChangingDistance(false)
        })
        search.mainButton.setText(R.string.location_picker_choose_button)
        search.optionalButton.setOnClickListener { viewFragment.useMyLocation() }
        for (switch in 0..2) viewTreeObserver.addOnGlobalLayoutListener(LayoutChangeListener(this, switch))
        mapView.onCreate(null)
        mapView.getMapAsync { map ->
            googleMap = map
            // Posted, so the picker's fragment holds this view by the time the map is set up.
            post { ActionCallback(23, this).invoke(MapAdapter(map)) }
        }
    }

    /** The places found for the typed text, listed under the search. */
    fun showResults(found: List<Place>) {
        places = found
        searchAdapter?.run {
            clear()
            addAll(found.map { listOfNotNull(it.address, it.city).joinToString(", ") })
        }
        if (found.isNotEmpty()) bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /** Typed text of two letters or more is searched for. */
    fun onSearchTextChanged(text: CharSequence?) {
        if (typedByUser && text != null && text.trim().length >= 2) viewFragment.viewModel.search(text.toString())
    }

    /** The result at [position] of the list is picked. */
    fun pickAt(position: Int) = pick(places[position])

    /** Moves the camera onto the target of [camera], or fits its bounds in the map. */
    fun setupMap(camera: CameraUpdateInfo) {
        camera.target?.let { moveTo(LatLng(it.latitude, it.longitude)) }
            ?: camera.bounds?.let { mapAdapter?.showBounds(it, mapView.width, mapView.height) }
    }

    /** The "use marked location" button (the main one). */
    fun showUseMarkedLocation() = setUseMarkedLocationVisible(true)

    fun setTextOnBtnUseMarkedLocation(text: Int) = binding.search.mainButton.setText(text)

    fun setUseMarkedLocationVisible(visible: Boolean) {
        binding.search.mainButton.visibility = if (visible) VISIBLE else GONE
    }

    private fun pick(place: Place) {
        val at = place.location ?: return
        viewFragment.viewModel.pick(place)
        typedByUser = false
        binding.search.searchInput.setText(viewFragment.viewModel.locationName)
        typedByUser = true
        showResults(emptyList())
        viewFragment.hideKeyboard()
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        moveTo(LatLng(at.latitude, at.longitude))
    }

    /** Centres the map on [point], zoomed so the radius circle covers the chosen distance. */
    fun moveTo(point: LatLng) {
        setMarkerVisible(true)
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(point, zoomFor(point, radius)))
        DistanceInvoker(this, radius, 0)()
    }

    /** The point under the pin. */
    fun markedLocation(): LatLng? = googleMap?.cameraPosition?.target

    private fun showRadius(km: Double) {
        DistanceInvoker(this, km, 0)()
        markedLocation()?.let { googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(it, zoomFor(it, km))) }
    }

    /** A map tile is 256 dp wide for the whole world at zoom 0, so this zoom makes [km] span the circle. */
    private fun zoomFor(at: LatLng, km: Double): Float {
        val circle = binding.overlay.circleRadius.takeIf { it > 0 } ?: (resources.displayMetrics.widthPixels * 0.4f)
        val metresPerDp = km * 1000 / (circle / resources.displayMetrics.density)
        return log2(156543.03392 * cos(Math.toRadians(at.latitude)) / metresPerDp).toFloat()
    }

    private fun setMarkerVisible(visible: Boolean) {
        val visibility = if (visible) VISIBLE else INVISIBLE
        binding.pinImage.visibility = visibility
        binding.shadowImage.visibility = visibility
    }

    /** Empties the search without searching again. */
    fun resetSearch() {
        typedByUser = false
        binding.search.searchInput.text.clear()
        typedByUser = true
        places = emptyList()
    }

    /**
     * Lifts the pin, its shadow and the circle to the middle of the map above the peeking sheet, by sliding
     * the map's, the shadow's and the overlay's bottom inset to the sheet's peek height.
     */
    fun updateMarkerPosition() {
        val peek = bottomSheetBehavior?.peekHeight?.coerceAtLeast(0) ?: 0
        if (peek == bottomInset) return
        bottomInset = peek
        val animator = ValueAnimator.ofInt(mapView.paddingBottom, peek)
        animator.addUpdateListener(ShadowPaddingUpdateListener(this, animator, binding.shadowImage.layoutParams as ConstraintLayout.LayoutParams))
        animator.start()
    }

    fun onKeyboardShown() {
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun onKeyboardHidden() {
        if (places.isEmpty()) bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    companion object {
        fun formatDistance(km: Int) = "$km km"
    }
}
