package app.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import com.app.tgtg.R
import com.app.tgtg.activities.locationpicker.LocationPickerOverlay

/** The views of location_picker: the map's frame, the radius overlay, the pin and its shadow, and the search sheet. */
class LocationPickerSheetBinding private constructor(val root: View) {
    val mapContainer: FrameLayout = root.findViewById(R.id.mapContainer)
    val overlay: LocationPickerOverlay = root.findViewById(R.id.overlay)
    val pinImage: ImageView = root.findViewById(R.id.pinImage)
    val shadowImage: ImageView = root.findViewById(R.id.shadowImage)
    val sheet: View = root.findViewById(R.id.sheet)
    val closeButton: ImageButton = root.findViewById(R.id.closeButton)
    val search = AddressSearchBinding.bind(sheet)

    companion object {
        fun bind(view: View) = LocationPickerSheetBinding(view)
    }
}
