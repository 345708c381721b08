package app.browse

import app.fragments.BaseBindingFragment
import com.app.tgtg.activities.main.fragments.browse.viewmodel.BrowseViewModel

/** The main screen's tab fragments that list items share one base, with the browse model they list from. */
abstract class BaseTabFragment : BaseBindingFragment() {
    abstract val browseViewModel: BrowseViewModel
}
