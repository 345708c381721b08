package app.ui.listeners

import app.fragments.BaseBindingFragment
import app.util2.MapDestination

/** A tab of the main screen that names its destination as [screen]. */
abstract class BaseFragment : BaseBindingFragment() {
    abstract val screen: MapDestination

    override fun getDestination() = screen
}
