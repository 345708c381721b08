package ua

import com.app.tgtg.activities.rating.questions.RatingQuestionsFragment
import androidx.compose.runtime.MutableIntState as z_2
import d0.h_2

class CollectRatingState(
    private val fragment: RatingQuestionsFragment,
    private val state: z_2
) {
    // Collects the view model's events for as long as the coroutine lives; never returns
    suspend fun run(): Nothing {
        // collect ends only through cancellation or an exception thrown while collecting.
        fragment.viewModel.signals.collect(h_2(state, 1))
    }
}
