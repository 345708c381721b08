/*
 * Draws one stroked circle centred in the view, sized from the view's bounds, and lets callers
 * show or hide it.
 */
package com.app.tgtg.activities.main.fragments.browse.map

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.session.AppPreferences
import com.app.tgtg.R

/** The ring over the middle of the browse map that marks the search area, [currentRadius] kilometres across its half. */
class BrowseMapOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var currentRadius: Double = AppPreferences.getSelectedRadius()

    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // Two density-independent pixels in screen pixels, e.g. 6 px at density 3.
        strokeWidth = resources.displayMetrics.density * 2
        color = ContextCompat.getColor(context, R.color.browse_map_overlay_ring)
    }

    fun setVisible(visible: Boolean) {
        // GONE removes the overlay from layout as well as from view.
        visibility = if (visible) VISIBLE else GONE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Radius is 40% of the shorter side, e.g. a 1000×600 view gets a 240 px ring centred at
        // (500, 300).
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) * 0.4f, ring)
    }
}
