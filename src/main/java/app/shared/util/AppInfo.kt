package app.shared.util

import android.content.Context
import android.telephony.TelephonyManager

object AppInfo {
    /** The user's region as a lower-case country code: the SIM's country, else the locale's. */
    fun prefsName(context: Context): String {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val sim = telephony?.simCountryIso.orEmpty()
        return sim.ifEmpty { context.resources.configuration.locales[0].country }.lowercase()
    }
}
