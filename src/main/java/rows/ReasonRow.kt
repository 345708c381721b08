/*
 * A radio-style row that shows one reason and reports taps to its caller, which owns the
 * selection.
 */
package rows

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppTypography

/** A reason with its radio button; a tap anywhere on the row picks it. */
@Composable
fun ReasonRow(modifier: Modifier, label: String, onClick: () -> Unit, isSelected: Boolean) {
    Row(modifier.selectable(selected = isSelected, onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        // A null onClick leaves the radio button with no click handling of its own, so the row's
        // selectable modifier handles every tap and carries the selected state.
        RadioButton(selected = isSelected, onClick = null)
        Text(label, Modifier.padding(start = 12.dp), style = AppTypography.body)
    }
}
