package surveypages

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.compose.compose
import app.ui.sheet.UiLambda
import com.app.tgtg.R
import theme.AppTypography

/** The flash-sales survey's first page: its question, answered yes with [onAnswer]. */
@Suppress("UNUSED_PARAMETER")
fun StartPage(onAnswer: () -> Unit, onBack: () -> Unit, composer: Composer, changed: Int) = composer.compose {
    SurveyPage(R.string.flash_sales_survey_start, onBack, onAnswer, UiLambda.COMING_SOON_YES_LABEL.asContent())
}

/** The survey's last page: thanks, and done closes the screen through [onBack]. */
@Suppress("UNUSED_PARAMETER")
fun ThanksPage(onBack: () -> Unit, composer: Composer, changed: Int) = composer.compose {
    SurveyPage(R.string.flash_sales_survey_thanks, onBack, onBack, UiLambda.SURVEY_DONE_LABEL.asContent())
}

/** A button's label drawn by [this] UiLambda. */
@Suppress("UNCHECKED_CAST")
fun UiLambda.asContent() = this as @Composable RowScope.() -> Unit

/** A survey page: back, the [title], any [content], then the button that [label] fills. */
@Composable
fun SurveyPage(title: Int, onBack: () -> Unit, onButton: () -> Unit, label: @Composable RowScope.() -> Unit, content: @Composable () -> Unit = {}) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        IconButton(onBack) { Icon(painterResource(R.drawable.ic_login_back), null) }
        Text(stringResource(title), style = AppTypography.body)
        content()
        Button(onButton, Modifier.fillMaxWidth().padding(top = 16.dp), content = label)
    }
}
