package po

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppColors
import ua.RatingSubmitButtonContent

/**
 * The button under the rating questions: skip on an unanswered optional question, else next, and
 * submit on the last question ([isLastPage], which also picks the skip label's variant).
 */
@Composable
fun RatingBottomBar(modifier: Modifier, isLastPage: Boolean, showSkip: Boolean, onClick: () -> Unit, enabled: Boolean) {
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier.padding(16.dp).fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = if (showSkip) AppColors.background else AppColors.primary),
    ) {
        with(RatingSubmitButtonContent(isLastPage, showSkip, isLastPage)) { invoke() }
    }
}
