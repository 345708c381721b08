/*
 * Wraps Modifier.magnifier and stores the magnifier's size, rounded to pixels, in size.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package app.foundation.selection

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.magnifier
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize

/** The platform magnifier at a given center; its measured size goes into [size] in pixels. */
class PlatformMagnifierLambda(val density: Density, val size: MutableState<IntSize>, val kind: Int) :
    (() -> Offset) -> Modifier {
    override fun invoke(center: () -> Offset) = Modifier.magnifier(
        sourceCenter = { center() },
        onSizeChanged = { size.value = with(density) { IntSize(it.width.roundToPx(), it.height.roundToPx()) } }
    )
}
