package ed

import android.content.Context
import android.content.pm.PackageManager
import com.facebook.FacebookSdk

/**
 * Initialises the Facebook SDK that app events, login and sharing run on. The SDK needs an app id
 * from the manifest; without one it is left uninitialised and its users skip their calls.
 */
class NotificationStyle(context: Context) {
    private val context = context.applicationContext

    fun initialize() {
        if (FacebookSdk.isInitialized()) return
        val metaData = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        if (metaData?.get(FacebookSdk.APPLICATION_ID_PROPERTY) == null) return
        FacebookSdk.sdkInitialize(context)
    }
}
