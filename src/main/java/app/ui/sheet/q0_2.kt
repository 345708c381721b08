package app.ui.sheet

import androidx.compose.runtime.Composable

/** The rating questions screen's shared composable bodies; neither draws anything of its own. */
object q0_2 {
    @JvmField val A: @Composable () -> Unit = {}
    @JvmField val B: @Composable () -> Unit = {}
}
