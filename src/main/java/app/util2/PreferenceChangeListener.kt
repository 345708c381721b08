/*
 * Re-reads the owner's key through readValue whenever that key changes, and other keys are
 * ignored.
 */
package app.util2

import android.content.SharedPreferences

class PreferenceChangeListener(private val owner: PreferenceLiveData) :
    SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onSharedPreferenceChanged(
        preferences: SharedPreferences,
        key: String?
    ) {
        if (key == owner.key) {
            // key!! cannot fail here, since key has just equalled the non-null owner key.
            owner.value =
                owner.readValue(owner.defaultValue, key!!)
        }
    }

}
