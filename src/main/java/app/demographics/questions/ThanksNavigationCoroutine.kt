package app.demographics.questions

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.navigation.fragment.findNavController
import com.app.tgtg.R
import com.app.tgtg.activities.demographics.questions.DemographicsQuestionsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Moves the pager to the next question; on the last one it sets both exit states,
 * pausing after each, and then navigates to the thanks screen.
 */
class ThanksNavigationCoroutine(
    val pagerState: PagerState,
    val exitStepOne: MutableState<Boolean>,
    val exitStepTwo: MutableState<Boolean>,
    val fragment: DemographicsQuestionsFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Before the last page this only advances one page and returns, leaving both exit states
        // untouched.
        if (pagerState.canScrollForward) {
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
            return
        }
        // The exit states are set in this order, each followed by a 600 ms pause. Navigation
        // therefore starts about 1.2 s after the last question.
        exitStepOne.value = true
        delay(600L)
        exitStepTwo.value = true
        delay(600L)
        // Reached only if both delays finish. Cancelling the coroutine during a delay prevents
        // navigation.
        fragment.findNavController().navigate(R.id.toThanksFragment, null)
    }
}
