/*
 * Scrolls at 50f / densityDpi ms per pixel, which is 50 ms per inch; at 400 dpi that is 0.125 ms
 * per pixel.
 */
package app.obnedor.ui

import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class SnapScroller protected constructor() : LinearSmoothScroller(null) {

    public override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
        50f / displayMetrics.densityDpi
}
