package app.util2

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.TypefaceSpan

/**
 * Applies a given Typeface to spanned text in both the draw and the measure pass, so measured
 * widths match what is drawn.
 */
class CustomTypefaceSpan(private val typeface: Typeface) : TypefaceSpan("") {

    override fun updateDrawState(paint: TextPaint) {
        applyTypeface(paint, typeface)
    }


    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint, typeface)
    }

    companion object {

        fun applyTypeface(paint: Paint, tf: Typeface) {
            val oldStyle = paint.typeface?.style ?: 0
            val newStyle = tf.style

            // Styles of the current typeface that the new one lacks are faked.
            val fakeStyle = oldStyle and newStyle.inv()
            // Example: a current BOLD_ITALIC (3) with a new ITALIC (2) gives 3 and not 2 = 1, so
            // only bold is faked. A null current typeface counts as 0 and fakes nothing.
            if (fakeStyle and Typeface.BOLD != 0) {
                paint.isFakeBoldText = true
            }
            if (fakeStyle and Typeface.ITALIC != 0) {
                paint.textSkewX = -0.25f
            }
            paint.typeface = tf
        }
    }

}
