/*
 * Wraps an IntrinsicMeasurable so it can be measured like a Measurable. Measuring asks the wrapped
 * one for a single intrinsic size and returns a placeable of that size that draws and places
 * nothing. DimensionMode picks the side and MinMaxMode picks min or max. Every other intrinsic
 * query goes straight to the wrapped measurable through delegation.
 */
package o1

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

// Stands in for an unbounded side; Constraints.Infinity would not fit a placeable's size.
private const val LargeDimension = (1 shl 24) - 1

/**
 * Measuring this yields a placeable whose [dimension] is the wrapped measurable's min or max
 * intrinsic for the other side's max constraint.
 */
class IntrinsicMeasurableImpl(
    private val measurable: IntrinsicMeasurable,
    private val minMax: MinMaxMode,
    private val dimension: DimensionMode
) : Measurable, IntrinsicMeasurable by measurable {

    override fun measure(constraints: Constraints): Placeable {
        if (dimension == DimensionMode.Width) {
            val width = if (minMax == MinMaxMode.Max) {
                measurable.maxIntrinsicWidth(constraints.maxHeight)
            } else {
                measurable.minIntrinsicWidth(constraints.maxHeight)
            }
            // The side not asked about takes its max constraint, or LargeDimension when it is
            // unbounded; for example, an infinite maxHeight gives a height of 16777215.
            val height = if (constraints.hasBoundedHeight) constraints.maxHeight else LargeDimension
            return FixedSizePlaceable(width, height)
        }
        val height = if (minMax == MinMaxMode.Max) {
            measurable.maxIntrinsicHeight(constraints.maxWidth)
        } else {
            measurable.minIntrinsicHeight(constraints.maxWidth)
        }
        val width = if (constraints.hasBoundedWidth) constraints.maxWidth else LargeDimension
        return FixedSizePlaceable(width, height)
    }

    private class FixedSizePlaceable(width: Int, height: Int) : Placeable() {
        init {
            measuredSize = IntSize(width, height)
        }

        /**
         * No alignment lines are known, so every query gives Unspecified.
         */
        override fun get(alignmentLine: AlignmentLine): Int = AlignmentLine.Unspecified

        /**
         * Placing does nothing here; only the measured size is used.
         */
        override fun placeAt(
            position: IntOffset,
            zIndex: Float,
            layerBlock: (GraphicsLayerScope.() -> Unit)?
        ) {
        }
    }
}
