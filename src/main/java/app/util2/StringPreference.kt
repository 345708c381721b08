/*
 * Reads a SharedPreferences entry as a String for PreferenceLiveData.
 */
package app.util2

import android.content.SharedPreferences

class StringPreference(
    sharedPrefs: SharedPreferences,
    key: String,
    defValue: String
) : PreferenceLiveData(sharedPrefs, key, defValue) {

    /**
     * The default must be a String, and !! throws if getString returns null.
     */
    override fun readValue(value: Any?, key: String): Any =
        (value as String).let { super.preferences.getString(key, it)!! }

}
