package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Modifiers the compiled screens share. */
object b1_2 {
    /** The page indicator's spacing. */
    fun i(): Modifier = Modifier.padding(8.dp)
}
