package androidx.lifecycle

import androidx.constraintlayout.compose.ConstrainScope
import androidx.navigation.AnimBuilder
import androidx.navigation.PopUpToBuilder

/** Option blocks the screens share: a navigation's default animations and kept state, and a top bar's constraints. */
object OptionBlocks {
    val defaultAnimations: AnimBuilder.() -> Unit = {
        enter = androidx.navigation.ui.R.animator.nav_default_enter_anim
        exit = androidx.navigation.ui.R.animator.nav_default_exit_anim
        popEnter = androidx.navigation.ui.R.animator.nav_default_pop_enter_anim
        popExit = androidx.navigation.ui.R.animator.nav_default_pop_exit_anim
    }
    val saveStateOnPopUp: PopUpToBuilder.() -> Unit = { saveState = true }

    /** A top bar: at the parent's top, across its width. */
    @JvmField val topBar: ConstrainScope.() -> Unit = {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
