package painter

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.unit.Constraints
import d0.k_2
import f6.l_2
import fe.i_2
import painter.u_2
import mn.a1_2
import mn.b1_2
import q6.g_2

class ConstraintsModifier() : g_2, LayoutModifier {

    val constraintsState: a1_2 =
        b1_2.a(Constraints(u_2.a))

    override fun d(continuation: l_2): Any? =
        i_2.m(k_2(constraintsState, 3), continuation)

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // Publish the incoming constraints before measuring.
        constraintsState.k(constraints)
        // The child is measured with the constraints unchanged and placed at the origin at its own
        // size, so this modifier observes layout without altering it.
        val placable = measurable.measure(constraints)
        return layout(placable.width, placable.height) {
            placable.place(0, 0)
        }
    }

    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R =
        operation(initial, this)

}
