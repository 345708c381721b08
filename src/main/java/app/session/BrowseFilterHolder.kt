package app.session

import app.filters.FilterSelection

/** The browse filters of the session: the ones applied to the lists, and the draft being edited. */
class BrowseFilterHolder {
    var applied = FilterSelection()
    var draft = FilterSelection()
}
