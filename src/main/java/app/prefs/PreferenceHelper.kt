package app.prefs

import android.content.SharedPreferences

/** Writes one flag and applies the edit in the background. */
fun SharedPreferences.setBoolean(key: String, value: Boolean) = edit().putBoolean(key, value).apply()

/** The app's preference writes, for Java-style callers. */
object PreferenceHelper {
    fun putBoolean(prefs: SharedPreferences, key: String, value: Boolean) = prefs.setBoolean(key, value)
}
