package app.ui.sheet

import androidx.compose.runtime.Composable

/** The rating questions screen's shared composable bodies; neither draws anything of its own. */
object RatingScreenBodies {
    @JvmField val questions: @Composable () -> Unit = {}
    @JvmField val footer: @Composable () -> Unit = {}
}
