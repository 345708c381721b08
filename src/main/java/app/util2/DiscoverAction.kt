package app.util2

/** What the main screen is asked to do when it opens (its ACTION extra). */
enum class DiscoverAction {
    /** Show the e-mail confirmation splash for the EMAIL extra. */
    SHOW_SPLASH,
}
