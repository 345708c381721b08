package app.util2

import android.content.SharedPreferences

/** The app's own preference helper (the shrinker had merged it into a signed library package, where it cannot load). */
object a_2 {
    /** Writes one string (null removes it) and applies the edit in the background. */
    fun w(prefs: SharedPreferences, key: String, value: String?) = prefs.edit().putString(key, value).apply()
}
