package app.ui.slider

import com.google.android.material.slider.Slider

/** Told each new value of a slider; joined to a material Slider as its change listener. */
interface SliderValueChangeListener : Slider.OnChangeListener {
    fun onValueChange(slider: Any, progress: Float)

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) = onValueChange(slider as Any, value)
}
