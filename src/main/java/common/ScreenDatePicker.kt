/*
 * Asks for the date of birth in the demographics flow: a DatePicker writes into a remembered
 * holder, and next saves that date through the shared demographics view model.
 */
package common

import android.widget.DatePicker
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView
import app.analytics.AnalyticsScreen
import com.app.tgtg.R
import com.app.tgtg.model.remote.user.requests.UserDemographicsUpdate
import questions.QuestionPage
import questions.demographicsViewModel
import java.time.LocalDate

/** The date of birth question: a date up to today, sent on next as yyyy-MM-dd. */
@Composable
fun ScreenDatePicker(onNext: () -> Unit, trackEvent: (AnalyticsScreen) -> Unit) {
    val model = demographicsViewModel()
    // A one-slot array kept across recompositions; writing it does not recompose. It starts at
    // today, which is saved if the picker is never moved.
    val picked = remember { arrayOf(LocalDate.now()) }
    QuestionPage(R.string.demographics_date_of_birth_question, true, {
        model.saveAnswer(UserDemographicsUpdate(dateOfBirth = picked[0].toString()))
        onNext()
    }, trackEvent) {
        AndroidView({ context ->
            DatePicker(context).apply {
                maxDate = System.currentTimeMillis()
                // DatePicker months run from 0 to 11, so month + 1 gives LocalDate's 1 to 12; for
                // example, March arrives as 2 and becomes 3.
                setOnDateChangedListener { _, year, month, day -> picked[0] = LocalDate.of(year, month + 1, day) }
            }
        })
    }
}
