package o1

import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.LayoutDirection

/**
 * A MeasureScope over an intrinsic measure scope, so a measure block can be run to get intrinsics.
 */
class MeasureContext(
    scope: IntrinsicMeasureScope,
    override val layoutDirection: LayoutDirection
) : MeasureScope, IntrinsicMeasureScope by scope
