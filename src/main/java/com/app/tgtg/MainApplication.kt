package com.app.tgtg

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import api.SessionState
import com.app.tgtg.model.remote.Server
import components.ApplicationComponent
import androidx.work.Configuration.Provider as ConfigurationProvider
import di.DiApplication
import app.tracking.SettingsStore as SessionHelper
import java.io.File
import logging.AppLog
import app.session.AnalyticsHolder
import app.session.AppSettings2

class MainApplication : DiApplication(), ApplicationComponent, ConfigurationProvider {

    lateinit var sessionHelper: SessionHelper

    lateinit var tooGoodToGoApi: SessionState
    lateinit var appLifecycleListener: AppLifecycleListener

    override fun onCreate() {
        super.onCreate()

        AppLog.plant(AppLog.DebugTree())

        // Any failure is swallowed so startup continues. The flag is written whatever delete
        // returns, so this runs at most once.
        try {
            // One-time removal of the cached ZoomTables.data file
            val zoomTablesFixSharedPref = getSharedPreferences("google_bug_154855417", Context.MODE_PRIVATE)
            if (!zoomTablesFixSharedPref.contains("fixed")) {
                val f = File(filesDir, "ZoomTables.data")
                f.delete()
                zoomTablesFixSharedPref.edit().putBoolean("fixed", true).apply()
            }
        } catch (ignore: Exception) {
        }

        // Must run before any AppSettings2 access below.
        AppSettings2.init(
                prefs = this.getSharedPreferences("TGTG.PREF", Context.MODE_PRIVATE),
                debug = this.getSharedPreferences("TGTGp.PREF", Context.MODE_PRIVATE),
                serverConfig = this.getSharedPreferences("TGTGas.PREF", Context.MODE_PRIVATE)
        )

        // Runs on every launch; removing absent keys does nothing.
        AppSettings2.settings.edit().remove("password").remove("access_token").remove("fb_id").remove("latitude").remove("longitude").remove("IS_BUSINESS").apply()

        // Migrate values stored under legacy keys
        if (AppSettings2.prefs().getString("location", "No selected location") != "No selected location" && AppSettings2.getSelectedLocation() == "No selected location") {
            // "No selected location" marks an unset value. Migration happens only when the legacy
            // key is set and the current selection is unset, so an existing selection is never
            // overwritten.
            val location: String = AppSettings2.prefs().getString("location", "No selected location")!!
            AppSettings2.prefs().edit().putString(AppSettings2.getUserKeyPrefix() + "_location", location).apply()
            AppSettings2.prefs().edit().remove("location").apply()
        }

        if (AppSettings2.prefs().getString("_location", "No selected location") != "No selected location" && AppSettings2.getSelectedLocation() == "No selected location") {
            val location: String = AppSettings2.prefs().getString("_location", "No selected location")!!
            AppSettings2.setSelectedLocation(location)
            AppSettings2.prefs().edit().remove("_location").apply()
        }

        // The old flag is dropped, not migrated.
        if (AppSettings2.prefs().getBoolean("_IsDiscoverTabPreferred", false)) {
            AppSettings2.prefs().edit().remove("_IsDiscoverTabPreferred").apply()
        }

        // Zero means unset and is left in place. For example, a stored 25 becomes 25.0.
        if (AppSettings2.prefs().getInt("_customSelectedRadius", 0) != 0) {
            AppSettings2.setSelectedRadius(java.lang.Double.valueOf(AppSettings2.prefs().getInt("_customSelectedRadius", 0).toDouble()))
            AppSettings2.prefs().edit().remove("_customSelectedRadius").apply()
        }

        // Named radii become kilometres, e.g. TEN_MILES gives 16.09 (10 × 1.609). An unknown name
        // sets nothing, but the key is still removed.
        if (!AppSettings2.prefs().getString("_selectedRadius", "default").equals("default", ignoreCase = true)) {
            when (AppSettings2.prefs().getString("_selectedRadius", "default")) {

                "TEN_MILES" -> AppSettings2.setSelectedRadius(16.09)
                "TEN_KM" -> AppSettings2.setSelectedRadius(10.0)
                "THREE_MILES" -> AppSettings2.setSelectedRadius(4.827)
                "FIFTEEN_KM" -> AppSettings2.setSelectedRadius(15.0)
                "TWENTY_MILES" -> AppSettings2.setSelectedRadius(32.18)
                "THREE_KM" -> AppSettings2.setSelectedRadius(3.0)
                "FIVE_MILES" -> AppSettings2.setSelectedRadius(8.045)
                "TWO_MILE" -> AppSettings2.setSelectedRadius(3.218)
                "FIVE_KM" -> AppSettings2.setSelectedRadius(5.0)
                "THIRTY_KM" -> AppSettings2.setSelectedRadius(30.0)
            }
            AppSettings2.prefs().edit().remove("_selectedRadius").apply()
        }
        // The stored server is cleared before it is read back. Whenever fromJson gives null, a
        // default Server is used.
        AppSettings2.setCurrentServer(null)

        var currentServerModel: Server? = Server.fromJson(AppSettings2.getCurrentServer())
        if (currentServerModel == null) {
            currentServerModel = Server()
        }
        // tooGoodToGoApi is lateinit and must already be assigned here, or this throws.
        SessionState.init(tooGoodToGoApi, currentServerModel)

        AnalyticsHolder.init(this)

        val lifecycle = ProcessLifecycleOwner.get().lifecycle
        // Registered last, so onStop only ever sees initialised settings and session state.
        lifecycle.addObserver(appLifecycleListener)
    }

}
