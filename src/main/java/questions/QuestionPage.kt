/*
 * These are the shared pieces of the demographics questions: a page with a title, answer content
 * and a bottom next button, an option button, and the lookup of the view model that receives the
 * answers. Every question calls demographicsViewModel, so all of them reach the one
 * DemographicsViewModel held in the hosting activity's store.
 */
package questions

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.analytics.AnalyticsScreen
import app.ui.theme.TextStyles
import com.app.tgtg.R
import com.app.tgtg.activities.demographics.DemographicsViewModel
import theme.AppColors

/** The activity's demographics view model, which sends the answers. */
@Composable
fun demographicsViewModel(): DemographicsViewModel {
    // The composition must sit in a context that is itself a ViewModelStoreOwner, such as the
    // activity; otherwise this cast throws.
    val owner = LocalContext.current as ViewModelStoreOwner
    return remember(owner) { ViewModelProvider(owner)[DemographicsViewModel::class.java] }
}

/** A demographics question: its [title], the answer [content], and next, enabled once [answered]. */
@Composable
fun QuestionPage(
    title: Int,
    answered: Boolean,
    onNext: () -> Unit,
    trackEvent: (AnalyticsScreen) -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Keyed on Unit, so the screen is tracked once when the page enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { trackEvent(AnalyticsScreen.SCREEN_DEMOGRAPHICS) }
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        Text(stringResource(title), style = TextStyles.titleEmphasis)
        content()
        // The weighted spacer takes the leftover height, which pushes the next button to the
        // bottom of the page.
        Spacer(Modifier.weight(1f))
        Button(onNext, Modifier.fillMaxWidth(), enabled = answered, shape = RoundedCornerShape(24.dp)) {
            Text(stringResource(R.string.demographics_next))
        }
    }
}

/** One option of a question, its label coloured when [selected]. */
@Composable
fun QuestionOption(label: String, selected: Boolean, onClick: () -> Unit) {
    OutlinedButton(onClick, Modifier.fillMaxWidth().padding(top = 8.dp)) {
        Text(label, color = if (selected) AppColors.primary else AppColors.title)
    }
}
