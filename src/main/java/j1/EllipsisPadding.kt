package j1

import android.graphics.Paint
import android.text.Layout
import kotlin.math.abs

private const val ELLIPSIS = "\u2026"

private fun alignDivisor(layout: Layout, line: Int) = if (layout.getParagraphAlignment(line) == Layout.Alignment.ALIGN_CENTER) 2 else 1

/** Shift that brings an ellipsized left-to-right line whose start went past the left edge back into view. */
fun leadingEllipsisPadding(layout: Layout, line: Int, paint: Paint): Float {
    val lineLeft = layout.getLineLeft(line)
    if (layout.getEllipsisCount(line) <= 0 || layout.getParagraphDirection(line) != Layout.DIR_LEFT_TO_RIGHT || lineLeft >= 0) return 0f
    val horizontal = layout.getPrimaryHorizontal(layout.getLineStart(line) + layout.getEllipsisStart(line))
    val length = horizontal - lineLeft + paint.measureText(ELLIPSIS)
    return abs(lineLeft) + (layout.width - length) / alignDivisor(layout, line)
}

/** Shift that brings an ellipsized right-to-left line whose end went past the right edge back into view. */
fun trailingEllipsisPadding(layout: Layout, line: Int, paint: Paint): Float {
    val lineRight = layout.getLineRight(line)
    if (layout.getEllipsisCount(line) <= 0 || layout.getParagraphDirection(line) != Layout.DIR_RIGHT_TO_LEFT || layout.width >= lineRight) return 0f
    val horizontal = layout.getPrimaryHorizontal(layout.getLineStart(line) + layout.getEllipsisStart(line))
    val length = lineRight - horizontal + paint.measureText(ELLIPSIS)
    return layout.width - lineRight - (layout.width - length) / alignDivisor(layout, line)
}
