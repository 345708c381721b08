package more

import app.fragments.BaseBindingFragment
import app.util2.MapDestination

/** The me tab; only opened so far, its page comes with the tabs' issue (app.mepage.MePageFragment). */
class MoreFragment : BaseBindingFragment() {
    override fun getDestination() = MapDestination.MORE
}
