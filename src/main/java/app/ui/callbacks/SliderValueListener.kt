/*
 * Keeps the search distance label in step with the slider by passing each new value, truncated to
 * an Int, to LocationPickerSheetFragment.formatDistance.
 */
package app.ui.callbacks

import app.databinding.AddressSearchBinding
import app.ui.slider.SliderValueChangeListener
import com.google.android.material.slider.Slider

class SliderValueListener(private val fragment: LocationPickerSheetFragment) : SliderValueChangeListener {

    override fun onValueChange(slider: Any, progress: Float) {
        (slider as Slider).run {
            fragment.binding.search.distanceText.text =
                LocationPickerSheetFragment.formatDistance(progress.toInt())
        }
    }
}
