package app.util

/** How many results a search found: none, a few (five or fewer) or a full page. */
enum class ResultsState { NO_RESULTS, FEW_RESULTS, FULL_RESULTS }
