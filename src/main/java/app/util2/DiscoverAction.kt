package app.util2

/** What the main screen does on opening, handed to it as its "ACTION" extra. */
enum class DiscoverAction {
    SHOW_SPLASH,
    PURCHASE_COMPLETE,
    MNU_PURCHASE_COMPLETE,
    CheckForUpdate,
    OnboardingToMap,
    BrowseToPickMap,
    PickParcelMap;

    companion object {
        /** Opens the main screen on discover, as after onboarding: the screen reads it as [OnboardingToMap]. */
        val FORCE_SHOW_DISCOVER get() = OnboardingToMap
    }
}
