package ed

import android.os.Bundle

/**
 * Event parameters as a Bundle for the SDKs that take one. Booleans go in as "true"/"false",
 * since those SDKs accept only text and numbers.
 */
internal fun Map<String, Any>.toBundle(): Bundle {
    val bundle = Bundle()
    for ((key, value) in this) {
        when (value) {
            is Long -> bundle.putLong(key, value)
            is Double -> bundle.putDouble(key, value)
            else -> bundle.putString(key, value.toString())
        }
    }
    return bundle
}
