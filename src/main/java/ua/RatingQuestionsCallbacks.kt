/*
 * Applies one kind of edit from the rating questions screen to the view model. Kind 0 sets the
 * money-spent text, kind 2 the feedback text, kind 1 toggles a reason, and any other kind sets the
 * overall rating. All state lives in the fragment's view model.
 */
package ua

import ad.RatingReason
import androidx.lifecycle.viewModelScope
import com.app.tgtg.activities.rating.questions.RatingQuestionsFragment
import kotlinx.coroutines.launch
import app.rating.OnRatingGroupChanged

class RatingQuestionsCallbacks(
    private val fragment: RatingQuestionsFragment,
    private val kind: Int
) : Function1<Any?, Unit> {
    fun updateText(text: String) {
        when (kind) {
            0 -> {
                fragment.viewModel.moneySpent.value = text
            }
            else -> {
                fragment.viewModel.feedback.value = text
            }
        }
    }

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> updateText(value as String)
            1 -> {
                val reason = value as RatingReason
                val model = fragment.viewModel
                val reasons = model.selectedReasons
                val current = reasons.value
                // Toggle: a reason that is already selected is removed (every copy of it),
                // otherwise it is appended, so tapping twice restores the earlier list.
                if (current.contains(reason)) {
                    reasons.value = current.filter { it != reason }
                } else {
                    reasons.value = current + listOf(reason)
                }
            }
            2 -> updateText(value as String)
            else -> {
                val rating = (value as Number).toInt()
                val model = fragment.viewModel
                val ratingState = model.rating
                // Moving across the rating threshold of 3 clears every answer given so far
                if (ratingState.value > 3 && rating <= 3 || ratingState.value <= 3 && rating > 3) {
                    // Worked cases: 4 to 3 or 3 to 4 resets everything, while 1 to 3 or 4 to 5
                    // keeps the answers. The group-change routine is launched in the view model's
                    // scope and is not awaited.
                    model.viewModelScope.launch {
                        OnRatingGroupChanged(model).run()
                    }
                    model.selectedReasons.value = emptyList()
                    model.firstScore.value = null
                    model.secondScore.value = null
                    model.firstReason.value = null
                    model.secondReason.value = null
                    model.feedback.value = ""
                    model.firstFlag.value = null
                    model.secondFlag.value = null
                    model.thirdFlag.value = null
                    model.fourthFlag.value = null
                }
                // The new rating is written last, so the threshold check above compares against
                // the previous value.
                ratingState.value = rating
            }
        }
    }
}
