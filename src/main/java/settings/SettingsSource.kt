package settings

/** Where the change of a user's data came from. */
interface SettingsSource
