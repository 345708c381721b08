package app.notificationsettings

/** What the object graph injects into NotificationSettingsActivity. */
interface NotificationSettingsActivityInjector
