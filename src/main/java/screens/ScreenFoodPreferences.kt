/*
 * A multi-choice demographics question: tapping an option toggles its key in a saved list, and
 * next sends the picked keys to the shared view model.
 */
package screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.analytics.AnalyticsScreen
import com.app.tgtg.R
import com.app.tgtg.model.remote.user.requests.UserDemographicsUpdate
import questions.QuestionOption
import questions.QuestionPage
import questions.demographicsViewModel

/**
 * The keys are the values sent; the map's order is the order the options show.
 */
private val foodPreferences = mapOf(
    "VEGETARIAN" to R.string.demographics_food_vegetarian,
    "VEGAN" to R.string.demographics_food_vegan,
    "PESCATARIAN" to R.string.demographics_food_pescatarian,
    "NO_PREFERENCE" to R.string.demographics_food_no_preference,
)

/** The food preferences question: any number of preferences, tapped on and off, sent on next. */
@Composable
fun ScreenFoodPreferences(onNext: () -> Unit, trackEvent: (AnalyticsScreen) -> Unit) {
    val model = demographicsViewModel()
    var picked by rememberSaveable { mutableStateOf(listOf<String>()) }
    // Next stays disabled until at least one preference is picked.
    QuestionPage(R.string.demographics_food_preferences_question, picked.isNotEmpty(), {
        model.saveAnswer(UserDemographicsUpdate(foodPreferences = picked))
        onNext()
    }, trackEvent) {
        // A tap removes a picked key or appends a new one: from [VEGAN], tapping VEGETARIAN gives
        // [VEGAN, VEGETARIAN], and tapping VEGAN then gives [VEGETARIAN].
        foodPreferences.forEach { (key, label) ->
            QuestionOption(stringResource(label), key in picked) { picked = if (key in picked) picked - key else picked + key }
        }
    }
}
