/*
 * Function object that passes one untyped value to a DiscoverLocationView: kind 0 treats it as a
 * location name, and any other kind treats it as a radius.
 */
package app.obnedor.ui

import com.app.tgtg.customview.DiscoverLocationView

class DiscoverLocationCallback(val locationView: DiscoverLocationView, val kind: Int) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                // A null argument throws at the !! here, before the view is called.
                val text = arg as String?
                locationView.updateLocationName(text!!)
            }
            else -> {
                // The value arrives as the raw bits of a double
                val bits = arg as Long?
                val radius = java.lang.Double.longBitsToDouble(bits!!)
                locationView.updateRadius(radius)
            }
        }
    }
}
