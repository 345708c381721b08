package app.session

import android.content.Context

/** Values cached for the signed-in user between starts; cleared when the session ends. */
class StoreCache(context: Context) {
    private val prefs = context.getSharedPreferences("store_cache", Context.MODE_PRIVATE)

    fun clear() = prefs.edit().clear().apply()
}
