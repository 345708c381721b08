/*
 * Pairs an enter and an exit transition with a progress state starting at 0f and a clipping size
 * transform that animates every size change with a spring.
 */
package app.animation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.spring
import androidx.compose.runtime.mutableStateOf

class ContentTransform(
    val targetEnter: EnterTransition,
    val initialExit: ExitTransition
) {
    val progress = mutableStateOf(0f)

    val sizeTransform: SizeTransform = SizeTransform(true) { _, _ -> spring() }
}
