package app.util2

import android.content.SharedPreferences
import androidx.lifecycle.f0_2

// Mirrors a single SharedPreferences key while the data is observed.
abstract class PreferenceLiveData(
    val preferences: SharedPreferences,
    val key: String,
    val defaultValue: Any?
) : f0_2<Any?>() {

    abstract fun readValue(value: Any?, key: String): Any?

    private val listener = PreferenceChangeListener(this)

    override fun g() {
        // The stored value is published before listening, so it is seen even if it never changes.
        l(readValue(defaultValue, key))
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }


    override fun h() {
        // Removes the listener registered in g.
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

}
