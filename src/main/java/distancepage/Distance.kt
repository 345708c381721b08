/*
 * Renders the distance question as a survey page with one radio row per DistanceAnswer entry,
 * marking the row equal to the current answer. A pick is only reported upward, so the caller must
 * pass the new answer back in for the selection to move.
 */
package distancepage

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.compose.compose
import com.app.tgtg.R
import survey.DistanceAnswer
import surveypages.SurveyPage

/** The survey's question: how far the user would go; a pick goes to [onPick], next to [onNext]. */
@Suppress("UNUSED_PARAMETER")
fun Distance(
    answer: DistanceAnswer?,
    onPick: (DistanceAnswer) -> Any?,
    onNext: () -> Unit,
    onBack: () -> Unit,
    composer: Composer,
    changed: Int,
) = composer.compose {
    // The next action does nothing while the answer is null, so the survey cannot advance without
    // a choice.
    SurveyPage(R.string.flash_sales_survey_distance, onBack, { if (answer != null) onNext() }, { Text(stringResource(R.string.flash_sales_survey_next)) }) {
        DistanceAnswer.entries.forEach { option ->
            Row(Modifier.selectable(option == answer) { onPick(option) }, verticalAlignment = Alignment.CenterVertically) {
                RadioButton(option == answer, { onPick(option) })
                // getValue throws if an entry has no label, so each new DistanceAnswer needs one
                // in labels.
                Text(stringResource(labels.getValue(option)))
            }
        }
    }
}

private val labels = mapOf(
    DistanceAnswer.Near to R.string.flash_sales_survey_distance_near,
    DistanceAnswer.Medium to R.string.flash_sales_survey_distance_medium,
    DistanceAnswer.Far to R.string.flash_sales_survey_distance_far,
)
