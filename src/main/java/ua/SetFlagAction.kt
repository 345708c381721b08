/*
 * Sets one of four yes/no flags on the view model and then runs the completion callback, with the
 * flag and its value chosen by kind.
 */
package ua

import com.app.tgtg.activities.rating.questions.RatingQuestionsFragment

class SetFlagAction(
    private val fragment: RatingQuestionsFragment,
    private val onDone: () -> Unit,
    private val kind: Int
) : Function0<Unit> {
    /**
     * Odd kinds 1, 3 and 5 set the first, second and third flag to true, and the even kind after
     * each sets that same flag to false; kind 0 sets the fourth flag to false and any kind above 6
     * sets it to true.
     */
    fun applyFlag() {
        when (kind) {
            0 -> {
                fragment.viewModel.fourthFlag.value = false
                onDone()
            }
            1 -> {
                fragment.viewModel.firstFlag.value = true
                onDone()
            }
            2 -> {
                fragment.viewModel.firstFlag.value = false
                onDone()
            }
            3 -> {
                fragment.viewModel.secondFlag.value = true
                onDone()
            }
            4 -> {
                fragment.viewModel.secondFlag.value = false
                onDone()
            }
            5 -> {
                fragment.viewModel.thirdFlag.value = true
                onDone()
            }
            6 -> {
                fragment.viewModel.thirdFlag.value = false
                onDone()
            }
            else -> {
                fragment.viewModel.fourthFlag.value = true
                onDone()
            }
        }
    }

    override fun invoke() {
        applyFlag()
    }
}
