package ua

import com.app.tgtg.activities.rating.questions.RatingQuestionsFragment
import androidx.compose.runtime.MutableIntState
import d0.FirstQuestionReset

class CollectRatingState(
    private val fragment: RatingQuestionsFragment,
    private val state: MutableIntState
) {
    // Collects the view model's events for as long as the coroutine lives; never returns
    suspend fun run(): Nothing {
        // collect ends only through cancellation or an exception thrown while collecting.
        fragment.viewModel.signals.collect(FirstQuestionReset(state, 1))
    }
}
