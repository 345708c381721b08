/*
 * Captures the bottom bar's modifier, flags and click handler so the bar can be drawn later by
 * invoking this object as a composable.
 */
package ua

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import po.RatingBottomBar

class RatingQuestionsBottomContent(
    private val modifier: Modifier,
    private val alternate: Boolean,
    private val showSkip: Boolean,
    private val onClick: () -> Unit,
    private val enabled: Boolean
) {
    @Composable
    operator fun invoke() {
        RatingBottomBar(modifier, alternate, showSkip, onClick, enabled)
    }
}
