/*
 * A leading margin span that takes no width and uses its draw callback only to shift the last line
 * of an ellipsized layout. When that line has ellipsized characters, it sums the two padding
 * values for the line and translates the canvas by that amount, so later drawing on that canvas is
 * offset horizontally.
 */
package app.ui.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import j1.leadingEllipsisPadding
import j1.trailingEllipsisPadding

internal class EllipsisMarginSpan : LeadingMarginSpan {
    override fun getLeadingMargin(first: Boolean) = 0

    override fun drawLeadingMargin(
        c: Canvas?,
        p: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        // Without a layout or paint the paddings cannot be measured, so nothing is shifted.
        if (layout == null || p == null) return

        val lineNumber = layout.getLineForOffset(start)
        if (lineNumber == layout.lineCount - 1 && layout.getEllipsisCount(lineNumber) > 0) {
            val startPosition = leadingEllipsisPadding(layout, lineNumber, p)
            // Example: a leading padding of 4f and a trailing padding of 6f translate the canvas
            // 10f to the right.
            val endPosition = trailingEllipsisPadding(layout, lineNumber, p) + startPosition
            // A zero offset skips the translate; otherwise the canvas must be non-null, or the !!
            // throws.
            if (endPosition != 0f) c!!.translate(endPosition, 0f)
        }
    }
}
