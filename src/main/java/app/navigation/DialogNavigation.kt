package app.navigation

import androidx.fragment.app.DialogFragment

/** A navigation that shows a dialog over the screen, e.g. the terms to accept. */
fun interface DialogNavigation : ActivityNavigationEvent {
    fun createDialog(): DialogFragment
}
