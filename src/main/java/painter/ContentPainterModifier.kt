/*
 * Draws a painter scaled by a content scale and placed by an alignment, and sizes its node around
 * the painter's intrinsic size. measure and the four intrinsic queries go through
 * modifyConstraints, which raises minimums to the scaled painter size, and calculateScaledSize,
 * which maps the intrinsic size into a target box. draw scales against the final bounds and then
 * draws the node's own content on top.
 */
package painter

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.layout.times
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import kotlin.math.roundToInt

public data class ContentPainterModifier(
    val painter: Painter,
    val alignment: Alignment,
    val contentScale: ContentScale,
    val alpha: Float,
    val colorFilter: ColorFilter?
) : LayoutModifier, DrawModifier, InspectorValueInfo(NoInspectorInfo) {

    /**
     * Folds just this element into the accumulator, so a walk over the modifier chain sees it as a
     * single element.
     */
    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R =
        operation(initial, this)

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(measurable: IntrinsicMeasurable, height: Int): Int {
        if (painter.intrinsicSize != Size.Unspecified) {
            // Only minimums change inside modifyConstraints, so the height passed here stays the given height.
            val w: Int = measurable.maxIntrinsicWidth(height = modifyConstraints(Constraints(maxHeight = height)).maxHeight)
            // The larger of the scaled and child widths wins. For example, intrinsic 100x50,
            // ContentScale.Crop, height 200 and child width 300 give a scale of max(3, 4) = 4, a
            // 400x200 box and a result of 400.
            return maxOf(
                calculateScaledSize(Size(w.toFloat(), height.toFloat())).width.roundToInt(), w
            )
        }
        // A painter with no intrinsic size adds nothing, so the child's answer passes through
        // unchanged.
        return measurable.maxIntrinsicWidth(height)
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(measurable: IntrinsicMeasurable, width: Int): Int {
        if (painter.intrinsicSize != Size.Unspecified) {
            val h: Int = measurable.maxIntrinsicHeight(width = modifyConstraints(Constraints(maxWidth = width)).maxWidth)
            // Mirrors maxIntrinsicWidth on the other axis: the width passed on is unchanged, and
            // the scaled height is compared with the child's height.
            return maxOf(
                calculateScaledSize(Size(width.toFloat(), h.toFloat())).height.roundToInt(), h
            )
        }
        return measurable.maxIntrinsicHeight(width)
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(measurable: IntrinsicMeasurable, width: Int): Int {
        if (painter.intrinsicSize != Size.Unspecified) {
            val h: Int = measurable.minIntrinsicHeight(width = modifyConstraints(Constraints(maxWidth = width)).maxWidth)
            return maxOf(
                calculateScaledSize(Size(width.toFloat(), h.toFloat())).height.roundToInt(), h
            )
        }
        return measurable.minIntrinsicHeight(width)
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(measurable: IntrinsicMeasurable, height: Int): Int {
        if (painter.intrinsicSize != Size.Unspecified) {
            val w: Int = measurable.minIntrinsicWidth(height = modifyConstraints(Constraints(maxHeight = height)).maxHeight)
            return maxOf(
                calculateScaledSize(Size(w.toFloat(), height.toFloat())).width.roundToInt(), w
            )
        }
        return measurable.minIntrinsicWidth(height)
    }

    override fun ContentDrawScope.draw() {
        // Scaled against the final draw bounds, so a scale such as Crop can produce a size larger
        // than the bounds.
        val scaledSize = calculateScaledSize(size)
        // A scaled size larger than the bounds gives negative offsets. For example, bounds
        // 300x300, intrinsic 100x50 and Fit give 300x150, and Alignment.Center places it at (0,
        // 75).
        val alignedPosition = alignment.align(
            size = IntSize(
                width = scaledSize.width.roundToInt(),
                height = scaledSize.height.roundToInt()
            ),
            space = IntSize(size.width.roundToInt(), size.height.roundToInt()),
            layoutDirection = layoutDirection
        )
        val dx: Float = alignedPosition.x.toFloat()
        val dy: Float = alignedPosition.y.toFloat()
        drawContext.transform.translate(dx, dy)
        with(painter) {
            draw(size = scaledSize, alpha = alpha, colorFilter = colorFilter)
        }
        // Undoes the translation so the node's own content, drawn next, is not shifted.
        drawContext.transform.translate(-dx, -dy)
        // Drawn after the painter, so the node's content appears on top of it.
        drawContent()
    }

    // Scales the painter's intrinsic size into the given size using the content scale.
    fun calculateScaledSize(size: Size): Size =
        if (size.isEmpty()) {
            // A zero or negative side yields Zero, so an intrinsic query with a zero child size
            // returns the child's own value.
            Size.Zero
        } else {
            val intrinsicSize: Size = painter.intrinsicSize
            if (intrinsicSize == Size.Unspecified) {
                size
            } else {
                val intrinsicWidth: Float = intrinsicSize.width
                // A non-finite intrinsic side is replaced by the target side. For example,
                // infinite width, height 50, target 300x200 and Fit give source 300x50, factor
                // min(1, 4) = 1 and result 300x50.
                val w: Float = if (intrinsicWidth != Float.POSITIVE_INFINITY && intrinsicWidth != Float.NEGATIVE_INFINITY && !intrinsicWidth.isNaN()) {
                    intrinsicSize.width
                } else size.width
                val intrinsicHeight: Float = intrinsicSize.height
                val h: Float = if (intrinsicHeight != Float.POSITIVE_INFINITY && intrinsicHeight != Float.NEGATIVE_INFINITY && !intrinsicHeight.isNaN()) {
                    intrinsicSize.height
                } else size.height
                val scaleFactor: ScaleFactor =
                    contentScale.computeScaleFactor(srcSize = Size(w, h), dstSize = size)
                // The source box is multiplied per axis by the content scale's factor, so the
                // result can exceed the target.
                Size(w, h) * scaleFactor
            }
        }

    // Raises the minimum constraints to the painter's scaled size.
    fun modifyConstraints(constraints: Constraints): Constraints {
        val hasFixedWidth = constraints.hasFixedWidth
        val hasFixedHeight = constraints.hasFixedHeight
        // With both sides fixed there is no room to adjust, so the constraints pass through.
        if (hasFixedWidth && hasFixedHeight) {
            return constraints
        }
        val hasBoundedSize = constraints.hasBoundedWidth && constraints.hasBoundedHeight
        val intrinsicSize: Size = painter.intrinsicSize
        if (intrinsicSize == Size.Unspecified) {
            // Without an intrinsic size, a fully bounded box is filled by raising the minimums to
            // the maximums.
            if (hasBoundedSize) {
                return constraints.copy(
                    minWidth = constraints.maxWidth,
                    minHeight = constraints.maxHeight
                )
            }
            return constraints
        }
        val width: Float
        val height: Float
        // Both sides are bounded and exactly one is fixed here, so the painter is scaled into the
        // maximum box instead of its own size.
        if (hasBoundedSize && (hasFixedWidth || hasFixedHeight)) {
            width = constraints.maxWidth.toFloat()
            height = constraints.maxHeight.toFloat()
        } else {
            val intrinsicWidth: Float = intrinsicSize.width
            val intrinsicHeight: Float = intrinsicSize.height
            // Intrinsic sides are clamped into the allowed range, and a non-finite side falls back
            // to the minimum. For example, width 0..400, unbounded height and intrinsic 100x50
            // give 100x50.
            width = if (intrinsicWidth.isFinite()) {
                intrinsicWidth.coerceIn(constraints.minWidth.toFloat(), constraints.maxWidth.toFloat())
            } else {
                constraints.minWidth.toFloat()
            }
            height = if (intrinsicHeight.isFinite()) {
                intrinsicHeight.coerceIn(constraints.minHeight.toFloat(), constraints.maxHeight.toFloat())
            } else {
                constraints.minHeight.toFloat()
            }
        }
        // Continuing with Fit, 100x50 scales by 1, so the minimums become 100 and 50, each kept
        // inside the original range by constrainWidth and constrainHeight.
        val scaledSize = calculateScaledSize(Size(width, height))
        return constraints.copy(
            minWidth = constraints.constrainWidth(scaledSize.width.roundToInt()),
            minHeight = constraints.constrainHeight(scaledSize.height.roundToInt())
        )
    }

    override fun MeasureScope.measure(
        measurable: Measurable, constraints: Constraints
    ): MeasureResult {
        // The child is measured with the raised minimums, and its size becomes this node's size.
        val modifiedConstraints: Constraints = modifyConstraints(constraints)
        val placeable: Placeable = measurable.measure(constraints = modifiedConstraints)
        return layout(
            width = placeable.width,
            height = placeable.height
        ) {
            placeable.place(0, 0)
        }
    }

}
