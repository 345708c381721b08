package androidx.lifecycle

import androidx.navigation.AnimBuilder
import androidx.navigation.PopUpToBuilder

/** Shared option blocks of a navigation to a menu destination: the default animations, and keeping the popped state. */
object a1_2 {
    val s: AnimBuilder.() -> Unit = {
        enter = androidx.navigation.ui.R.animator.nav_default_enter_anim
        exit = androidx.navigation.ui.R.animator.nav_default_exit_anim
        popEnter = androidx.navigation.ui.R.animator.nav_default_pop_enter_anim
        popExit = androidx.navigation.ui.R.animator.nav_default_pop_exit_anim
    }
    val t: PopUpToBuilder.() -> Unit = { saveState = true }
}
