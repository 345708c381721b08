package a0

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier

/** Compose's size modifiers, as the compiled screens name them. */
object k1_2 {
    fun h(modifier: Modifier): Modifier = modifier.fillMaxSize()
}
