/*
 * SelectionCenterLambda computes the center, and MagnifierFactoryLambda animates that center
 * within the composition and passes a reader of the animated value to platformMagnifier, which
 * must be a function from center to Modifier.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalFoundationApi::class)

package app.foundation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.calculateSelectionMagnifierCenterAndroid
import androidx.compose.foundation.text.selection.rememberAnimatedMagnifierPosition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import app.ui.compose.compose

/** The requester's registration effect: 1.7.6's requester node registers itself, so nothing is left to undo. */
@Suppress("UNUSED_PARAMETER")
class RequesterRegistrationEffect(val requester: BringIntoViewRequester, val kind: Int, val modifier: Any?) :
    (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope) = scope.onDispose { }
}

/** Where the text field's magnifier looks: the selection handle being dragged. */
internal class SelectionCenterLambda(val manager: TextFieldSelectionManager, val size: MutableState<IntSize>, val kind: Int) :
    () -> Offset {
    override fun invoke() = calculateSelectionMagnifierCenterAndroid(manager, size.value)
}

/** The text field magnifier: the platform magnifier following the animated [center]. */
class MagnifierFactoryLambda(val center: () -> Offset, val kind: Int, val platformMagnifier: Function1<*, *>) :
    (Modifier, Composer, Int) -> Modifier {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(modifier: Modifier, c: Composer, changed: Int): Modifier {
        val animated = c.compose { rememberAnimatedMagnifierPosition(center) }
        return modifier.then((platformMagnifier as (() -> Offset) -> Modifier) { animated.value })
    }
}
