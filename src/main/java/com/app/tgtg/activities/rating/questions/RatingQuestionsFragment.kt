/*
 * Runs the order rating questions as a Compose screen over the shared RatingViewModel, which holds
 * every answer. The overall stars stay on top, and one question at a time shows below them. The
 * shown question is picked by a saved index into the list of questions that fit the current
 * rating. Each tap goes through a helper that is handed the fragment, plus a callback that moves
 * the index on for scored or yes/no answers; on the last question the button submits instead.
 * Submitting sends the view model's answers, sets the activity result and moves to the thanks
 * screen, or shows an error and lets the user try again.
 */
package com.app.tgtg.activities.rating.questions

import ad.RatingReason
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.sheet.UiLambda
import com.app.tgtg.R
import com.app.tgtg.activities.rating.RatingViewModel
import kotlinx.coroutines.launch
import theme.AppColors
import theme.AppTypography
import ua.CollectRatingState
import ua.RatingFeedbackHandler
import ua.RatingQuestionsBottomContent
import ua.RatingQuestionsCallbacks
import ua.SetFlagAction

/**
 * The rating questions, one at a time under the overall stars: the bag's content, the collection,
 * the food's freshness, the reasons (for a rating of 3 or less) and a comment, then submit.
 */
class RatingQuestionsFragment : Fragment() {

    /**
     * Scoped to the host activity, so the answers outlive this fragment's view.
     */
    val viewModel: RatingViewModel by activityViewModels()

    /**
     * Declared in the order the questions are asked; title is the text shown for the questions
     * drawn as plain text.
     */
    private enum class Question(val title: Int) {
        BAG(R.string.order_rating_bag_content),
        COLLECTION(R.string.order_rating_experience_during_collection),
        FRESH(R.string.order_rating_food_fresh),
        REASONS(R.string.order_rating_reasons),
        FEEDBACK(R.string.order_rating_feedback),
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply { setContent { Questions() } }

    @Composable
    private fun Questions() {
        val rating by viewModel.rating.collectAsState()
        // REASONS is asked only for a rating of 3 or less; for example, 4 stars give BAG,
        // COLLECTION, FRESH, FEEDBACK.
        val questions = Question.entries.filter { it != Question.REASONS || rating <= 3 }
        // Kept in saveable state so the current question survives recreation; the state object
        // itself goes to the collector launched below.
        val indexState = rememberSaveable { mutableIntStateOf(0) }
        var index by indexState
        var sending by remember { mutableStateOf(false) }
        LaunchedEffect(Unit) { CollectRatingState(this@RatingQuestionsFragment, indexState).run() }
        // The list shrinks when the rating rises past 3, so the index is capped: at FEEDBACK with
        // 3 stars the index is 4, and after choosing 4 stars it reads entry 3, which is FEEDBACK
        // again.
        val question = questions[index.coerceAtMost(questions.lastIndex)]
        val isLast = question == questions.last()
        // On the last question the button submits; otherwise it shows the next question.
        val next: () -> Unit = { if (isLast) submit { sending = it } else index++ }
        // Whether the shown question has an answer: a score, a yes or no, at least one reason, or
        // a non-blank comment.
        val answered = when (question) {
            Question.BAG -> viewModel.firstScore.collectAsState().value != null
            Question.COLLECTION -> viewModel.secondScore.collectAsState().value != null
            Question.FRESH -> viewModel.firstFlag.collectAsState().value != null
            Question.REASONS -> viewModel.selectedReasons.collectAsState().value.isNotEmpty()
            Question.FEEDBACK -> viewModel.feedback.collectAsState().value.isNotBlank()
        }
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            Text(stringResource(R.string.order_rating_overall), style = AppTypography.body)
            // Rating 0 gives selected index -1, so no star is filled; a tap on the third button
            // passes index 2, which is handed on as 3 stars.
            Choices((1..5).map { "$it★" }, rating - 1) { RatingQuestionsCallbacks(this@RatingQuestionsFragment, 3).invoke(it + 1) }
            // The bag and collection questions highlight their subject.
            when (question) {
                Question.BAG -> UiLambda.BAG_CONTENT_RATING(Modifier.padding(top = 24.dp), currentComposer, 0)
                Question.COLLECTION -> UiLambda.COLLECTION_EXPERIENCE_RATING(Modifier.padding(top = 24.dp), currentComposer, 0)
                else -> Text(stringResource(question.title), Modifier.padding(top = 24.dp), style = AppTypography.body)
            }
            when (question) {
                Question.BAG, Question.COLLECTION -> {
                    // BAG reads the first score and COLLECTION the second; an unanswered null
                    // score becomes index -1, so nothing is filled.
                    val score = (if (question == Question.BAG) viewModel.firstScore else viewModel.secondScore).collectAsState().value
                    val handler = RatingFeedbackHandler(this@RatingQuestionsFragment, { index++ }, if (question == Question.BAG) 0 else 2)
                    Choices((1..5).map { "$it" }, (score ?: 0) - 1) { handler(it + 1) }
                }
                Question.FRESH -> {
                    val fresh = viewModel.firstFlag.collectAsState().value
                    val labels = listOf(stringResource(R.string.order_rating_yes), stringResource(R.string.order_rating_no))
                    // Yes is button 0 and No is button 1; the tapped button goes on as 1 for Yes
                    // or 2 for No.
                    Choices(labels, when (fresh) { true -> 0; false -> 1; null -> -1 }) {
                        SetFlagAction(this@RatingQuestionsFragment, { index++ }, it + 1).invoke()
                    }
                }
                Question.REASONS -> {
                    val selected = viewModel.selectedReasons.collectAsState().value
                    // Each reason is a one-button row, filled while the reason is among the
                    // selected ones; a tap hands that reason on.
                    RatingReason.entries.forEach { reason ->
                        Choices(listOf(stringResource(reason.label)), if (reason in selected) 0 else -1) {
                            RatingQuestionsCallbacks(this@RatingQuestionsFragment, 1).invoke(reason)
                        }
                    }
                }
                // The field shows the stored feedback and hands each edit on, so the text lives
                // only in the view model.
                Question.FEEDBACK -> OutlinedTextField(
                    viewModel.feedback.collectAsState().value,
                    { RatingQuestionsCallbacks(this@RatingQuestionsFragment, 2).invoke(it) },
                    Modifier.fillMaxWidth().padding(top = 8.dp),
                )
            }
            // Takes the spare height so the bottom content sits at the bottom of the column.
            Spacer(Modifier.weight(1f))
            // The last argument is false until a star is given, and while a submit runs.
            RatingQuestionsBottomContent(Modifier, isLast, !answered, next, rating > 0 && !sending)()
        }
    }

    /** A row of options, the [selected] one filled; a tap passes the option's index. */
    @Composable
    private fun Choices(labels: List<String>, selected: Int, onPick: (Int) -> Unit) {
        Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The equal weights give every option the same width.
            labels.forEachIndexed { i, label ->
                OutlinedButton({ onPick(i) }, Modifier.weight(1f)) {
                    Text(label, color = if (i == selected) AppColors.primary else AppColors.title)
                }
            }
        }
    }

    /** Sends the answers; on success the result carries the rating and the thanks screen shows. */
    private fun submit(onSending: (Boolean) -> Unit) {
        // Marks the submit as running before the call, so the value passed to the bottom content
        // turns false.
        onSending(true)
        // Launched in the view's lifecycle, so the call is cancelled if the view goes away.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.submit().onSuccess {
                // FOOD_NOT_FRESH is true only when freshness was answered No; an unanswered
                // freshness question gives false.
                requireActivity().setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("ORDER_RATING", viewModel.rating.value)
                        .putExtra("FOOD_NOT_FRESH", viewModel.firstFlag.value == false)
                )
                // On success the sending state is left true.
                findNavController().navigate(R.id.toRatingThanksFragment)
            }.onFailure {
                // Clears the sending state so the submit can be tried again.
                onSending(false)
                Toast.makeText(requireContext(), R.string.order_rating_error, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
