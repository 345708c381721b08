/*
 * Runs Compose's Box through the composer it is handed, so callers that only hold a composer can
 * still lay out boxed content.
 */
package bf

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.compose.compose

/** Compose's box, for callers that pass their composer along. */
@Suppress("UNCHECKED_CAST")
object ComposerBox {
    /**
     * A null alignment becomes TopStart, and content is cast to a BoxScope content lambda before
     * Box receives it.
     */
    fun box(modifier: Modifier, alignment: Alignment?, propagateMinConstraints: Boolean, content: Any, composer: Composer, changed: Int, defaults: Int) =
        composer.compose { Box(modifier, alignment ?: Alignment.TopStart, propagateMinConstraints, content as @Composable BoxScope.() -> Unit) }
}
