package com.app.tgtg.activities.locationpicker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.ui.callbacks.LocationPickerSheetFragment
import com.app.tgtg.R

/**
 * Over the picker's map: the search circle around the pin, its radius drawn at a fixed share of the
 * width (the map zooms to fit it), with the radius written beneath it.
 */
class LocationPickerOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /** The radius shown, in km; nothing is drawn until one is set. */
    var distance = 0.0
        private set
    /** How far a reveal or hide animation has run; reset when it ends. */
    var animationFraction = 0f
    var isRevealed = false
    private var changingDistance = false

    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.location_picker_circle) }
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.location_picker_text)
        textAlign = Paint.Align.CENTER
        textSize = 14 * resources.displayMetrics.scaledDensity
    }

    /** The circle's radius on screen in pixels. */
    val circleRadius get() = (width - paddingLeft - paddingRight) * 0.4f

    fun showDistance(distance: Double) {
        this.distance = distance
        isRevealed = true
        invalidate()
    }

    /** While the slider moves, the circle is drawn stronger and without its label. */
    fun setChangingDistance(changing: Boolean) {
        changingDistance = changing
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (distance <= 0.0) return
        val x = (paddingLeft + width - paddingRight) / 2f
        val y = (paddingTop + height - paddingBottom) / 2f
        fill.alpha = if (changingDistance) 110 else 60
        canvas.drawCircle(x, y, circleRadius, fill)
        if (!changingDistance) canvas.drawText(LocationPickerSheetFragment.formatDistance(distance.toInt()), x, y + circleRadius + text.textSize * 1.5f, text)
    }
}
