package app.util2

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData

// Mirrors a single SharedPreferences key while the data is observed.
abstract class PreferenceLiveData(
    val preferences: SharedPreferences,
    val key: String,
    val defaultValue: Any?
) : MutableLiveData<Any?>() {

    abstract fun readValue(value: Any?, key: String): Any?

    private val listener = PreferenceChangeListener(this)

    override fun onActive() {
        // The stored value is published before listening, so it is seen even if it never changes.
        value = readValue(defaultValue, key)
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }


    override fun onInactive() {
        // Removes the listener registered in onActive.
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
    }

}
