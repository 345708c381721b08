package app.settings.ui

/** What the object graph injects into SettingsActivity. */
interface SettingsActivityInjector
