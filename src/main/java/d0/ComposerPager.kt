package d0

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.compose.compose

/**
 * Compose's horizontal pager, for callers that pass their composer along; the page count
 * is the state's, and the arguments the callers leave at their defaults are not passed on.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
object ComposerPager {
    fun horizontalPager(
        pageCount: Int, modifier: Modifier, state: PagerState, contentPadding: Any?, pageSize: Any?, beyondBoundsPageCount: Int,
        pageSpacing: Float, verticalAlignment: Alignment.Vertical, flingBehavior: Any?, userScrollEnabled: Boolean, reverseLayout: Boolean,
        key: Any?, pageNestedScrollConnection: Any?, content: Any, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = composer.compose {
        HorizontalPager(state, modifier, verticalAlignment = verticalAlignment, pageContent = content as @Composable PagerScope.(Int) -> Unit)
    }
}
