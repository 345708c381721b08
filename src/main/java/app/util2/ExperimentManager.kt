package app.util2

import app.session.AppPreferences

/** Holds the experiments the view models consult; one per view model component. */
class ExperimentManager {
    /** The variant of [key] this device was given, as the configuration last stored it; null when none. */
    fun getString(key: AppConfigKey): String? = AppPreferences.appsettings.getString(key.key, null)

    /** Whether counts are shown as a floor ("12+"); no experiment asks for it yet. */
    fun shouldAbbreviate(): Boolean = false
}
