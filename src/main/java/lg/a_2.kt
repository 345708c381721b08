package lg

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Compose's background modifier, as the compiled screens name it. */
object a_2 {
    fun z(modifier: Modifier, color: Color): Modifier = modifier.background(color)
}
