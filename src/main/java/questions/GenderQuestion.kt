/*
 * Two demographics questions built on QuestionPage: each keeps its answer in saveable state and
 * enables next once an answer exists. On next, each hands the shared demographics view model a
 * UserDemographicsUpdate carrying only its own field, then calls onNext.
 */
package questions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.analytics.AnalyticsScreen
import com.app.tgtg.R
import com.app.tgtg.model.remote.user.requests.UserDemographicsUpdate
import com.app.tgtg.model.remote.user.requests.UserGender

/**
 * The map's insertion order is the order the options appear: female, male, other.
 */
private val genderLabels = mapOf(
    UserGender.FEMALE to R.string.demographics_gender_female,
    UserGender.MALE to R.string.demographics_gender_male,
    UserGender.OTHER to R.string.demographics_gender_other,
)

/** The gender question: one option picked, sent on next. */
@Composable
fun renderGenderOptions(onNext: () -> Unit, trackEvent: (AnalyticsScreen) -> Unit) {
    val model = demographicsViewModel()
    // Saveable, so the pick survives a configuration change; it is null until the first tap.
    var gender by rememberSaveable { mutableStateOf<UserGender?>(null) }
    QuestionPage(R.string.demographics_gender_question, gender != null, {
        // The non-null assertion holds because next stays disabled while gender is null.
        model.saveAnswer(UserDemographicsUpdate(gender = gender!!.name))
        onNext()
    }, trackEvent) {
        genderLabels.forEach { (option, label) -> QuestionOption(stringResource(label), option == gender) { gender = option } }
    }
}

/** The postal code question: the code typed, sent on next. */
@Composable
fun renderPostalCodeFields(onNext: () -> Unit, trackEvent: (AnalyticsScreen) -> Unit) {
    val model = demographicsViewModel()
    var code by rememberSaveable { mutableStateOf("") }
    // Whitespace-only input keeps next disabled, and the code is sent trimmed, so "  1234 " goes
    // as "1234".
    QuestionPage(R.string.demographics_postal_code_question, code.isNotBlank(), {
        model.saveAnswer(UserDemographicsUpdate(postalCode = code.trim()))
        onNext()
    }, trackEvent) {
        androidx.compose.material.OutlinedTextField(code, { code = it }, singleLine = true)
    }
}
