package listeners

/** The main screen, as its tabs see it. */
interface MainScreenCallbacks
