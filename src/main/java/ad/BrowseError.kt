package ad

/** Why the browse map shows its error panel instead of items. */
interface BrowseError

/** A failure the app cannot name. */
object UndefinedError : BrowseError

/** Nothing matches the applied filters around the location. */
object NoResultsForFilter : BrowseError

/** Nothing is on sale around the location. */
object NoResultsForLocation : BrowseError

/** No location is picked, so there is nothing to search around. */
object NoLocationSelected : BrowseError
