package app.seltaria.item

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

/** What each preference store starts again from when its file is corrupt: nothing. */
enum class CorruptionHandlers : (CorruptionException) -> Preferences {
    TOKEN_PREFS, PRIVACY_PREFS, SESSION_PREFS;

    override fun invoke(exception: CorruptionException): Preferences = emptyPreferences()
}
