package app.util2

/** What the main screen does on opening, handed to it as its "ACTION" extra. */
enum class DiscoverAction {
    FORCE_SHOW_DISCOVER,
    SHOW_SPLASH,
    PURCHASE_COMPLETE,
    MNU_PURCHASE_COMPLETE,
    CheckForUpdate,
    OnboardingToMap,
    BrowseToPickMap,
    PickParcelMap,
}
