/*
 * Reads a SharedPreferences entry as a Long for PreferenceLiveData.
 */
package app.util2

import android.content.SharedPreferences

class LongPreference(
    sharedPrefs: SharedPreferences,
    key: String,
    defValue: Long
) : PreferenceLiveData(sharedPrefs, key, defValue) {

    /**
     * The default must be a Number, or the cast throws.
     */
    override fun readValue(value: Any?, key: String): Any =
        (value as Number).toLong().let { super.preferences.getLong(key, it) }

}
