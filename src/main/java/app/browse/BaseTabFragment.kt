package app.browse

import app.fragments.BaseBindingFragment

/** The main screen's tab fragments share one base, whatever a file calls it. */
typealias BaseTabFragment = BaseBindingFragment
