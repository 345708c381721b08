package app.util2

import android.content.SharedPreferences

/** The app's own preference helper. */
object PreferenceEditor {
    /** Writes one string (null removes it) and applies the edit in the background. */
    fun putString(prefs: SharedPreferences, key: String, value: String?) = prefs.edit().putString(key, value).apply()
}
