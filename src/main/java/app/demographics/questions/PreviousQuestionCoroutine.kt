package app.demographics.questions

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * Moves the pager back one page when it can scroll backward.
 */
class PreviousQuestionCoroutine(
    val pagerState: PagerState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // This is false on page 0, so the target page never drops below 0.
        if (pagerState.canScrollBackward) {
            pagerState.animateScrollToPage(pagerState.currentPage - 1)
        }
    }
}
