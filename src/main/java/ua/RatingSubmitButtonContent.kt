/*
 * Renders the label of the rating screen's bottom button inside a row, and logs the alternate flag
 * on every composition.
 */
package ua

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.app.tgtg.R
import theme.AppTypography
import theme.AppColors
import to.AppLogger

class RatingSubmitButtonContent(
    private val alternate: Boolean,
    private val showSkip: Boolean,
    private val showSubmit: Boolean
) {
    @Composable
    operator fun RowScope.invoke() {
        AppLogger.instance.log("RatingQuestionsBottom: alternate: $alternate")
        // Skip wins over submit: when showSkip is true the skip label is shown whatever showSubmit
        // is, and alternate picks its wording; otherwise the label is submit or next.
        val text = if (showSkip) {
            if (alternate) {
                stringResource(R.string.order_rating_skip_question_alternate)
            } else {
                stringResource(R.string.order_rating_skip_question)
            }
        } else if (showSubmit) {
            stringResource(R.string.order_rating_submit)
        } else {
            stringResource(R.string.order_rating_next)
        }
        // The text colour animates to slate gray for skip and to white otherwise whenever showSkip
        // changes.
        val animateColor = animateColorAsState(
            if (showSkip) AppColors.slateGray else AppColors.white
        )
        Text(
            text = text,
            style = AppTypography.buttonText.copy(color = animateColor.value)
        )
    }
}
