/*
 * Builds parts of the demographics question screen in Compose: the ConstraintLayout constraints of
 * the pager and its page indicator, the indicator's row of dots, and the top bar. The constraint
 * and indicator classes are function objects, so an instance can be passed straight to a constrain
 * or content parameter. Both indicator classes read a MutableState, so a change to that state made
 * elsewhere shows or hides the indicator. The pager spans from the top bar's bottom to the
 * parent's bottom, and the indicator sits just under the top bar, centred on the pager.
 */
package app.demographics.questions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import app.ui.compose.compose
import app.ui.theme.TextStyles
import com.app.tgtg.R
import theme.AppColors

/** The page indicator's constraints: under the top bar, centred on the pager, shown while [placed]. */
class IndicatorConstraints(
    val placed: MutableState<Boolean>,
    val pager: ConstrainedLayoutReference,
    val topBar: ConstrainedLayoutReference,
    val kind: Int,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(topBar.bottom)
        centerHorizontallyTo(pager)
        // Gone takes the indicator out of the layout entirely while placed is false, rather than
        // leaving an empty space.
        visibility = if (placed.value) Visibility.Visible else Visibility.Gone
    }
}

/** The pager's constraints: from under the top bar to the parent's bottom, across its width. */
class PagerConstraints(val topBar: ConstrainedLayoutReference, val kind: Int) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(topBar.bottom)
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        // fillToConstraints sizes the height to the span between the two links. For example, a
        // 100dp top bar in an 800dp parent leaves the pager 700dp.
        height = Dimension.fillToConstraints
    }
}

/** The page indicator: one dot a page, the current one filled, drawn while [shown]. */
class IndicatorContent(
    val shown: MutableState<Boolean>,
    val pagerState: PagerState,
    val pageCount: Int,
    val kind: Int,
) : (BoxScope, Composer, Int) -> Unit {
    override fun invoke(scope: BoxScope, composer: Composer, changed: Int) = composer.compose {
        if (shown.value) Row {
            // With pageCount 3 and current page 1, the dots run outline, primary, outline.
            repeat(pageCount) { page ->
                val colour = if (page == pagerState.currentPage) AppColors.primary else AppColors.outline
                // Padding comes before size, so each dot is 8dp inside 4dp of padding, taking 16dp
                // in all.
                Spacer(Modifier.padding(4.dp).size(8.dp).background(colour, CircleShape))
            }
        }
    }
}

/** The questions' top bar: back while [canGoBack], close, the [question] and its [details]. */
@Composable
fun QuestionsTopBar(modifier: Modifier, canGoBack: Boolean, question: String, details: String, onBack: () -> Unit, onClose: () -> Unit) {
    Column(modifier.fillMaxWidth().padding(16.dp)) {
        Row {
            // On the first question the back button is left out, not disabled, and the weighted
            // spacer still pushes close to the end.
            if (canGoBack) IconButton(onBack) { Icon(painterResource(R.drawable.ic_login_back), null) }
            Spacer(Modifier.weight(1f))
            IconButton(onClose) { Icon(painterResource(R.drawable.ic_filters_close), null) }
        }
        Text(question, style = TextStyles.titleEmphasis)
        Text(details, color = AppColors.title)
    }
}
