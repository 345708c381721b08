package app.filters

/** The search's empty state while narrowing filters are set; [reset] clears them. */
class EmptyStateWithFilters(val reset: () -> Unit)

/** The search's empty state while only other filters are set; [reset] clears them. */
class EmptyStateWithOtherFilters(val reset: () -> Unit)

/** The search's empty state with no filters set. */
object EmptyStateDefault
