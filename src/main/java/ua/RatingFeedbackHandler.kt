/*
 * Routes an answer from a rating question into the view model and, after each answer, runs the
 * completion callback half a second later on the fragment's lifecycle scope. Kinds 0 and 2 carry
 * scores, and kinds 1 and 3 carry reasons.
 */
package ua

import ad.RatingReason
import androidx.lifecycle.lifecycleScope
import com.app.tgtg.activities.rating.questions.RatingQuestionsFragment
import kotlinx.coroutines.launch

class RatingFeedbackHandler(
    private val fragment: RatingQuestionsFragment,
    private val onDone: Function0<Unit>,
    private val kind: Int
) : Function1<Any?, Unit> {
    fun onRatingChanged(rating: Int) {
        when (kind) {
            0 -> {
                fragment.viewModel.firstScore.value = rating
                fragment.lifecycleScope.launch {
                    DelayedInvoke(onDone).run()
                }
            }
            else -> {
                fragment.viewModel.secondScore.value = rating
                fragment.lifecycleScope.launch {
                    DelayedInvoke(onDone).run()
                }
            }
        }
    }

    fun onReasonSelected(reason: RatingReason) {
        when (kind) {
            1 -> {
                fragment.viewModel.firstReason.value = reason
                fragment.lifecycleScope.launch {
                    DelayedInvoke(onDone).run()
                }
            }
            else -> {
                fragment.viewModel.secondReason.value = reason
                fragment.lifecycleScope.launch {
                    DelayedInvoke(onDone).run()
                }
            }
        }
    }

    /**
     * Kind 0 stores the first score and kind 2 the second; kind 1 stores the first reason and any
     * other kind the second. The casts throw if the value's type does not match the kind.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> onRatingChanged((value as Number).toInt())
            1 -> onReasonSelected(value as RatingReason)
            2 -> onRatingChanged((value as Number).toInt())
            else -> onReasonSelected(value as RatingReason)
        }
    }
}
