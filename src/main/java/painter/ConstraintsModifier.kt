/*
 * Records the constraints a layout node receives and exposes them as a Coil size, so image loading
 * can wait for layout. measure writes each constraint set into a state flow. size() suspends until
 * the first constraints that are not zero and turns each bounded axis into a pixel dimension and
 * each unbounded axis into Undefined.
 */
package painter

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.unit.Constraints
import coil.size.Dimension
import coil.size.Size
import coil.size.SizeResolver
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull

class ConstraintsModifier() : SizeResolver, LayoutModifier {

    /**
     * The fixed 0x0 start counts as zero, so size() keeps waiting until a real measure pass
     * publishes constraints.
     */
    val constraintsState: MutableStateFlow<Constraints> =
        MutableStateFlow(Constraints.fixed(0, 0))

    /**
     * For example, maxWidth 300 with unbounded height gives Size(300, Undefined), and a zero
     * maximum on either axis is skipped.
     */
    override suspend fun size(): Size =
        constraintsState.mapNotNull { c ->
            if (c.isZero) null else Size(if (c.hasBoundedWidth) Dimension(c.maxWidth) else Dimension.Undefined, if (c.hasBoundedHeight) Dimension(c.maxHeight) else Dimension.Undefined)
        }.first()

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // Publish the incoming constraints before measuring.
        constraintsState.value = constraints
        // The child is measured with the unchanged constraints and placed at the origin, so this
        // modifier leaves layout unchanged.
        val placable = measurable.measure(constraints)
        return layout(placable.width, placable.height) {
            placable.place(0, 0)
        }
    }

    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R =
        operation(initial, this)

}
