/*
 * Wraps a fixed distance as a no-argument callback that, when invoked, shows that distance on the
 * fragment's overlay.
 */
package app.ui.callbacks

import com.app.tgtg.activities.locationpicker.LocationPickerOverlay

class DistanceInvoker(
    private val fragment: LocationPickerSheetFragment,
    private val distance: Double,
    private val mode: Int
) : Function0<Unit> {

    private fun updateDistance() {
        // Both branches call showDistance with the captured value, so mode does not change the
        // result.
        when (mode) {
            0 -> { fragment.binding.overlay.showDistance(distance) }
            else -> {
                fragment.binding.overlay.run {
                    showDistance(distance)
                }
            }
        }
    }

    override fun invoke() {
        when (mode) {
            0 -> updateDistance()
            else -> updateDistance()
        }
    }
}
